/*
 * Shows a panel of family-group labels, and each tap opens YinjiChildActivity with a display name
 * and a group number chosen by view id. The layout's own title bar is hidden, and all clicks go to
 * this fragment's onClick.
 */
package com.garvavia.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.YinjiChildActivity;

@SuppressLint("ValidFragment")
public class SignetFragment extends Fragment implements View.OnClickListener {
	private TextView viewHeader,viewBottom;
    private TextView chongsui,grandson,son,farthers,uncles,friends,tongbei;
	private RelativeLayout title;
	private Context context;
	private View view;
	/**
	 * Android recreates fragments through the public no-argument constructor. In that case context
	 * stays null.
	 */
	public SignetFragment() {
		super();
	}
	/**
	 * The Context arrives through this constructor; onClick builds every Intent from the attached activity.
	 */
	public  SignetFragment(Context context) {
		super();
		this.context = context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated against the container with attachToRoot false, so the container's layout params
		// apply and the fragment manager adds the view.
		view = inflater.inflate(R.layout.yinji_activity, container, false);
		initView();
		initData();
		return view;
	}

	/**
	 * 点击事件
	 */
	private void initData() {
		// Hides the layout's title bar.
		title.setVisibility(View.GONE);
		chongsui.setOnClickListener(this);
		grandson.setOnClickListener(this);
		son.setOnClickListener(this);
		farthers.setOnClickListener(this);
		uncles.setOnClickListener(this);
		friends.setOnClickListener(this);
		tongbei.setOnClickListener(this);
		// The bottom back view also opens a group, the 祖辈 entry with group "1".
		viewBottom.setOnClickListener(this);
	}

	private void initView() {
		title = (RelativeLayout) view.findViewById(R.id.rl_title);
		viewHeader = (TextView) view.findViewById(R.id.view_back);
		viewBottom = (TextView) view.findViewById(R.id.view_back_bottom);
		chongsui = (TextView) view.findViewById(R.id.tv_chongsun);
		grandson = (TextView) view.findViewById(R.id.tv_grandson);
		son = (TextView) view.findViewById(R.id.tv_son);
		farthers = (TextView) view.findViewById(R.id.tv_farthers);
		uncles = (TextView) view.findViewById(R.id.tv_uncles);
		friends = (TextView) view.findViewById(R.id.tv_friends);
		tongbei = (TextView) view.findViewById(R.id.tv_tongbei);
	}

	@Override
	public void onClick(View v) {
		// The intent is built before the switch, so a click from an id not listed creates it but
		// starts nothing.
		Intent intent = new Intent(getActivity(),YinjiChildActivity.class);
		// Group strings by label: 祖辈 1, 同辈 2, 朋友 3, 叔辈 4, 父辈 5, 子辈 6, 孙辈 7, 重孙辈 8. Each is passed
		// as a String extra named "group", with the label as "name".
		switch (v.getId()) {
		case R.id.tv_chongsun:
			intent.putExtra("name","重孙辈");
			intent.putExtra("group","8");
			startActivity(intent);
			break;
		case R.id.tv_grandson:
			intent.putExtra("name","孙辈");
			intent.putExtra("group","7");
			startActivity(intent);
			break;
		case R.id.tv_son:
			intent.putExtra("name","子辈");
			intent.putExtra("group","6");
			startActivity(intent);
			break;
		case R.id.tv_friends:
			intent.putExtra("name","朋友");
			intent.putExtra("group","3");
			startActivity(intent);
			break;
		case R.id.tv_tongbei:
			intent.putExtra("name","同辈");
			intent.putExtra("group","2");
			startActivity(intent);
			break;
		case R.id.tv_uncles:
			intent.putExtra("name","叔辈");
			intent.putExtra("group","4");
			startActivity(intent);
			break;
		case R.id.tv_farthers:
			intent.putExtra("name","父辈");
			intent.putExtra("group","5");
			startActivity(intent);
			break;
		case R.id.view_back_bottom:
			intent.putExtra("name","祖辈");
			intent.putExtra("group","1");
			startActivity(intent);
			break;
		}
	}
}
