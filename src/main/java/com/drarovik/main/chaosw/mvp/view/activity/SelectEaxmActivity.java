/*
 * Exam picker that on startup posts to exam/list and shows each returned exam_name in a ListView.
 * On a tap it saves the chosen exam locally, reports it through CustomActionController, and lets
 * CustomViewController pick the next screen.
 */
package com.drarovik.main.chaosw.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.base.BasePresenter;
import com.drarovik.main.chaosw.base.MvpActivity;
import com.drarovik.main.chaosw.custom.CustomActionController;
import com.drarovik.main.chaosw.custom.CustomParamController;
import com.drarovik.main.chaosw.custom.CustomViewController;
import com.drarovik.main.chaosw.db.UserDaoHelper;
import com.drarovik.main.chaosw.net.HttpUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//选择考试：列出已开通的考试，选中后保存并进入首页
public class SelectEaxmActivity extends MvpActivity<BasePresenter> {

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, SelectEaxmActivity.class));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_select_exam;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        final ListView lvExam = findViewById(R.id.lv_exam);
        // The TypeToken keeps the List<Map<String, String>> shape, so each exam arrives as a
        // key-value map.
        HttpUtil.post("exam/list", CustomParamController.getExamMap(), new TypeToken<List<Map<String, String>>>() {
        }.getType(), new HttpUtil.Callback<List<Map<String, String>>>() {
            @Override
            public void onSuccess(final List<Map<String, String>> exams) {
                List<String> names = new ArrayList<>();
                for (Map<String, String> exam : exams) {
                    // A missing exam_name key adds null, which keeps names aligned with exams by
                    // position.
                    names.add(exam.get("exam_name"));
                }
                lvExam.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
                lvExam.setOnItemClickListener((parent, view, position, id) -> {
                    // position indexes both lists, which line up because names was filled in the
                    // same order, e.g. tapping row 2 picks the third map's exam_id.
                    String examId = exams.get(position).get("exam_id");
                    // The exam is saved locally before postSavaExam and navigation run.
                    UserDaoHelper.savaExam(examId, names.get(position));
                    CustomActionController.postSavaExam(examId, names.get(position));
                    CustomViewController.LoginNext(SelectEaxmActivity.this);
                });
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
