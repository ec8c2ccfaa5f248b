/*
 * Per-tab record for FragmentTabManager: tag, fragment class and args, plus the fragment, which
 * stays null until it is created.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

class TabInfo {
    final String tag;
    final Class<? extends Fragment> fragmentClass;
    final Bundle args;
    BaseFragment fragment;
    TabInfo(String _tag, Class<? extends Fragment> _class, Bundle _args) {
        tag = _tag;
        fragmentClass = _class;
        args = _args;
		fragment = null;
    }
}
