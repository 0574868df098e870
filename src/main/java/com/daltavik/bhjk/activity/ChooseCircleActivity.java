/*
 * Lets the user pick one circle from all circles in the repository and returns it to the caller.
 * The circle passed in the "circle" extra is marked as checked through the adapter. Tapping a row
 * marks that circle, puts it under the same "circle" key in the result intent with RESULT_OK, and
 * closes the screen.
 */
package com.daltavik.bhjk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.adapter.ChooseCircleAdapter;
import com.daltavik.bhjk.data.db.RepositoryFactory;
import com.daltavik.bhjk.data.db.repository.CircleRepository;
import com.daltavik.bhjk.db.model.Circle;

public class ChooseCircleActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv_circle)
    ListView mCircleListView;
    private CircleRepository mCircleRepository;
    private ChooseCircleAdapter mChooseCircleAdapter;
    private Circle mCheckedCircle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_circle;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.setTitle(R.string.choose_circle);
        mToolbar.showBackBtn();

        // getParcelableExtra yields null when the caller sent no circle, and that null goes
        // straight to the adapter as the checked circle.
        mCheckedCircle = getIntent().getParcelableExtra("circle");
        mCircleRepository = RepositoryFactory.getInstance().getCircleRepository();
        mChooseCircleAdapter = new ChooseCircleAdapter(this, mCircleRepository.queryAll());
        mCircleListView.setAdapter(mChooseCircleAdapter);
        mChooseCircleAdapter.setCheckedCircle(mCheckedCircle);
        mCircleListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Circle circle = mChooseCircleAdapter.getItem(position);
        mChooseCircleAdapter.setCheckedCircle(circle);
        Intent intent = new Intent();
        intent.putExtra("circle", circle);
        // Leaving with the back button keeps the default canceled result, so a caller receives a
        // circle only together with RESULT_OK.
        this.setResult(RESULT_OK, intent);
        finish();
    }
}
