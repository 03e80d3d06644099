/*
 * Builds the home pager from nine fixed pages followed by pages appended as program lists arrive.
 * The constructor queues the fixed pages. onCreateView attaches a FragmentPagerAdapter over the
 * shared pages and titles lists and, while only the fixed pages exist, starts loadPrograms. That
 * method requests the child list of each id in programIds one at a time, and each response adds
 * pages and then sends the next request, so the added pages follow the order of programIds. Each
 * added page gets its program id as an argument, and its fragment type depends on which program id
 * it came from.
 */
package com.garvavia.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.ProgramListBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.GetProGramListInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the recommended page, the live, signet and voice pages, then one page per child node of
 * the program nodes.
 */
public class IndexFragment extends Fragment {
	private Context context;
	private List<Fragment> pages = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();
	private FragmentPagerAdapter adapter;
	private boolean firstNews = true;
	/**
	 * Program pages are appended in this order. addProgramPage matches the first three ids, and
	 * any other id gets a VoiceGoldCrownFragment.
	 */
	private int[] programIds = { Configs.newsProgramId, Configs.oldVoiceProgramId, Configs.bigKaProgramId, Configs.challengProgramId };

	public IndexFragment() {
		// With a null context, onCreateView falls back to the host activity for the view and the
		// requests.
		this(null);
	}

	@SuppressLint("ValidFragment")
	public IndexFragment(Context context) {
		this.context = context;
		addPage(new TuijianFragment(context), "推荐", null, null);
		addPage(new HuDongLiveFragment(context), "互动直播", null, null);
		addPage(new SignetFragment(context), "印记", null, null);
		addPage(new VoiceChallengeFragment(context), "挑战记者", null, null);
		addPage(new VoiceRewardFragment(context), "悬赏招募", null, null);
		addPage(new VoiceChallengeNewestFragment(context), "挑战最新", null, null);
		addPage(new VoiceChallengeHottestFragment(context), "挑战最热", null, null);
		addPage(new VoiceRewardNewestFragment(context), "悬赏最新", null, null);
		addPage(new VoiceRewardHottesttFragment(context), "悬赏最热", null, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity();
		}
		View view = inflater.inflate(R.layout.index_fragment, container, false);
		adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages.get(position);
			}

			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}
		};
		((ViewPager) view.findViewById(R.id.index_pager)).setAdapter(adapter);
		// Loading starts only while exactly the nine fixed pages exist, so a view recreated after
		// program pages were added does not append them again.
		if (pages.size() == 9) {
			loadPrograms(0);
		}
		return view;
	}

	/** The child nodes of each program node in turn, so the pages keep the nodes' order. */
	private void loadPrograms(final int index) {
		// The chain ends after the last id. Each callback starts the next index, so only one
		// request is in flight at a time.
		if (index == programIds.length) {
			return;
		}
		new InteractHttpUntils_3(context, new GetProGramListInterface() {
			@Override
			public void setOnProgramInterface(List<ProgramListBean> programs, int pageSize) {
				// A null list adds no pages, but the chain still moves on to the next id.
				for (int i = 0; programs != null && i < programs.size(); i++) {
					addProgramPage(programIds[index], programs.get(i));
				}
				// The adapter learns of the new pages before the next request is sent.
				adapter.notifyDataSetChanged();
				loadPrograms(index + 1);
			}
		}, programIds[index], Configs.ProgramCode).execute("");
	}

	private void addProgramPage(int programId, ProgramListBean program) {
		if (programId == Configs.newsProgramId) {
			// Only the first news child page gets true; after that firstNews stays false.
			addPage(new NewsFragment1(context, firstNews), program.getName(), program.getId(), null);
			firstNews = false;
		} else if (programId == Configs.oldVoiceProgramId) {
			addPage(new OldVoiceFragment1(context), program.getName(), program.getId(), null);
		} else if (programId == Configs.bigKaProgramId) {
			addPage(new BigKaFragment1(context), program.getName(), program.getId(), null);
		} else {
			// The tag is the index this page takes in pages; for example, with 12 pages already
			// present it is "12".
			addPage(new VoiceGoldCrownFragment(context), program.getName(), program.getId(), String.valueOf(pages.size()));
		}
	}

	private void addPage(Fragment fragment, String title, String arg, String tag) {
		// Only program pages carry arguments. The fixed pages pass null and get none, and "tag" is
		// null except on VoiceGoldCrownFragment pages.
		if (arg != null) {
			Bundle bundle = new Bundle();
			bundle.putString("arg", arg);
			bundle.putString("tag", tag);
			fragment.setArguments(bundle);
		}
		pages.add(fragment);
		titles.add(title);
	}
}
