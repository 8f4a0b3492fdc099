package com.cylezo.ztlt.model.entity.viewdata;

import android.support.v4.app.Fragment;

/**
 * 主页底部导航的一个标签：页面、图标、名称和角标。
 */
public class BottomTabEntity {

	private Fragment tabFragment;
	private int tabIcon;//R.drawable 资源 id
	private String tabName;
	private String hint;//角标文字，null 为不显示

	public void setTabFragment(Fragment tabFragment) {
		this.tabFragment = tabFragment;
	}

	public int getTabIcon() {
		return tabIcon;
	}

	public void setTabIcon(int tabIcon) {
		this.tabIcon = tabIcon;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
}
