package com.drarovik.main.chaosw.mvp.view.fragment;

import android.support.v4.app.Fragment;

//题库：暂无内容
public class QuestionFragment extends Fragment {
}
