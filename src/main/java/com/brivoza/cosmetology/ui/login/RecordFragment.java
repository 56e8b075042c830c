/*
 * Edits up to seven record entries and keeps them in LoginActivity.beianhao as one comma-separated
 * string. On open, the stored string is split across the fields in order. The title bar's confirm
 * action joins the non-empty fields back into that string and pops this fragment, while the other
 * action pops without saving. Both paths cast the host activity to LoginActivity, so it must be
 * hosted there.
 */
package com.brivoza.cosmetology.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RecordFragment extends Fragment {

    @ViewInject(R.id.rf_record1)
    private EditText record1;
    @ViewInject(R.id.rf_record2)
    private EditText record2;
    @ViewInject(R.id.rf_record3)
    private EditText record3;
    @ViewInject(R.id.rf_record4)
    private EditText record4;
    @ViewInject(R.id.rf_record5)
    private EditText record5;
    @ViewInject(R.id.rf_record6)
    private EditText record6;
    @ViewInject(R.id.rf_record7)
    private EditText record7;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.login_record_f, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.inject(this, getView());
        TitleUtil.initTitle(getActivity(), "备案号", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) getActivity()).beianhao = getBAHString();
                getFragmentManager().popBackStack();
            }
        });
        String beianhao = ((LoginActivity) getActivity()).beianhao;
        if (beianhao != null && beianhao.length() > 0) {
            // String.split drops trailing empty pieces, and pieces beyond the seventh are ignored;
            // for example A,B, gives two pieces, filling record1 and record2 and leaving the rest
            // empty.
            String[] s = beianhao.split(",");
            if (s.length > 0) {
                record1.setText(s[0]);
            }
            if (s.length > 1) {
                record2.setText(s[1]);
            }
            if (s.length > 2) {
                record3.setText(s[2]);
            }
            if (s.length > 3) {
                record4.setText(s[3]);
            }
            if (s.length > 4) {
                record5.setText(s[4]);
            }
            if (s.length > 5) {
                record6.setText(s[5]);
            }
            if (s.length > 6) {
                record7.setText(s[6]);
            }
        }
    }

    /**
     * Blank fields are skipped rather than kept as empty slots, so entries move forward on the
     * next open: record1 A and record3 B, others blank, gives A,B, (trailing comma from record3),
     * which reloads as A in record1 and B in record2. record7 never gets a comma.
     */
    private String getBAHString() {
        return getString(record1) + getString(record2) + getString(record3) + getString
                (record4) + getString(record5) + getString(record6) + record7.getText()
                .toString().trim();
    }

    /**
     * Returns the trimmed text with a comma appended, or an empty string when the field is blank,
     * so blank fields add nothing to the joined string.
     */
    private String getString(EditText edt) {
        String s = edt.getText().toString().trim();
        return s==null||s.length()==0?"":s+",";
    }
}
