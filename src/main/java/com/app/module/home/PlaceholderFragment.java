package com.app.module.home;

import androidx.fragment.app.Fragment;

/** Empty page for a tab index the home screen does not know. */
public final class PlaceholderFragment extends Fragment {
}
