/*
 * Keeps a list of fragments in one container in step with the checked RadioButton of a group,
 * matching each button by its index among the group's children. The constructor checks the start
 * button and shows its fragment, and later checks arrive through onCheckedChanged. Each fragment
 * is added on its first show and afterwards only hidden and shown.
 */
package com.garvavia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows fragment i in the container when the i-th RadioButton of the group is checked.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private FragmentActivity activity;
	private List<Fragment> fragments;
	private int containerId;
	private RadioGroup rgs;
	private int current = -1;

	public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup rgs, int startIndex) {
		this.activity = activity;
		this.fragments = fragments;
		this.containerId = containerId;
		this.rgs = rgs;
		// The listener is set before the start button is checked, so setChecked can already call
		// show; current then turns the explicit show below into a no-op.
		rgs.setOnCheckedChangeListener(this);
		((android.widget.RadioButton) rgs.getChildAt(startIndex)).setChecked(true);
		show(startIndex);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Example: a checked id on the third child gives index 2. An id not found in the group
		// gives -1, which show ignores.
		show(group.indexOfChild(group.findViewById(checkedId)));
	}

	private void show(int index) {
		// Repeats, -1, and buttons beyond the fragment list are ignored.
		if (index == current || index < 0 || index >= fragments.size()) {
			return;
		}
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		Fragment fragment = fragments.get(index);
		if (!fragment.isAdded()) {
			ft.add(containerId, fragment);
		}
		for (Fragment f : fragments) {
			if (f != fragment && f.isAdded()) {
				ft.hide(f);
			}
		}
		ft.show(fragment).commitAllowingStateLoss();
		current = index;
	}
}
