/*
 * Lets the user pick JPEG or PNG images from device storage and returns their file paths to the
 * calling screen. On creation it reads whether single-choice mode was requested, sizes the grid
 * for four columns and starts a background media query that fills the adapter. In single-choice
 * mode one tap returns at once. In multi-choice mode taps toggle paths in mSelectPaths, and the
 * next button returns the collected list under "paths".
 */
package com.daltavik.bhjk.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.adapter.AlbumImageAdapter;
import com.daltavik.bhjk.common.utils.BaseAsyncTask;
import com.daltavik.bhjk.common.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private AlbumImageAdapter mAlbumImageAdapter;

	@Bind(R.id.gv_images)
	GridView mGvAlbum;

	@Bind(R.id.btn_image_next)
	Button mImageNext;

	@Bind(R.id.ll_next)
	LinearLayout mNextLayout;

	/**
	 * Holds the selected paths in tap order; the same list object is shared with the adapter and
	 * put into the result intent.
	 */
	private ArrayList<String> mSelectPaths = new ArrayList<>();
	/**
	 * Set once from the "chooseOne" extra and never changed afterwards; false means multi-choice.
	 */
	private boolean mChooseOne = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_album;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		initToolBar();
		mToolbar.setTitle(R.string.album);
		mToolbar.showBackBtn();

		mChooseOne = getIntent().getBooleanExtra("chooseOne", false);

		mGvAlbum.setOnItemClickListener(this);
		mImageNext.setOnClickListener(this);

		// Takes 25dp off the screen width and splits the rest into quarters. For example, on a
		// 1080px screen where 25dp is 75px, (1080 - 75) * 0.25 = 251.25, which truncates to 251px
		// square cells.
		int columnWidth = (int) ((ViewUtils.getScreenInfo(this).widthPixels - ViewUtils.dip2px(this, 25)) * 0.25);

		// Starts with no data; getImages fills the adapter once its query finishes.
		mAlbumImageAdapter = new AlbumImageAdapter(this, null, mChooseOne);
		mAlbumImageAdapter.setColumnSize(columnWidth, columnWidth);
		mGvAlbum.setAdapter(mAlbumImageAdapter);

		// Single-choice mode returns on the first tap, so the next button row has no use there and
		// is hidden.
		if (mChooseOne) {// 单选模式
			mNextLayout.setVisibility(View.GONE);
		} else {
			mNextLayout.setVisibility(View.VISIBLE);
		}

		getImages();
	}

	/**
	 * 获取图片
	 */
	private void getImages() {
		new BaseAsyncTask<Void, Void, List<String>>(this, true) {

			@Override
			protected List<String> doInBackground(Void... params) {
				List<String> pictures = new ArrayList<>();

				//只查询jpeg和png的图片
				Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver contentResolver = getContentResolver();

				// Matches rows whose MIME type is either image/jpeg or image/png, newest additions
				// first, so the grid opens on the latest photos.
				Cursor cursor = contentResolver.query(imageUri, null,
						MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " desc");

				while (cursor.moveToNext()) {
					// Reads the DATA column, which holds the file path of each image; these paths
					// are what the screen hands back.
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

					pictures.add(path);
				}
				cursor.close();
				return pictures;
			}

			@Override
			protected void onPostExecute(List<String> pictures) {
				super.onPostExecute(pictures);

				// Runs on the UI thread after the query, so the grid is only touched here.
				mAlbumImageAdapter.refreshAdapter(pictures);
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = mAlbumImageAdapter.getItem(position);

		// Adds the tapped path to a list that is empty at this point, so the result always holds
		// exactly one path.
		if (mChooseOne) {
			mSelectPaths.add(path);

			Intent data = new Intent();
			data.putStringArrayListExtra("paths", mSelectPaths);
			setResult(RESULT_OK, data);
			finish();
		} else {
			// Tapping a path a second time unselects it; the contains check keeps the same path
			// from being added twice.
			if (mSelectPaths.contains(path)) {
				mSelectPaths.remove(path);
			} else {
				mSelectPaths.add(path);
			}

			mAlbumImageAdapter.setSelectImages(mSelectPaths);
			// Shows the current count, e.g. three selected paths give "下一步(3张)".
			mImageNext.setText("下一步(" + mSelectPaths.size() + "张)");
		}
	}

	@Override
	public void onClick(View v) {
		// Returns whatever is selected, which can be an empty list if the user taps next without
		// choosing any image.
		if (v == mImageNext) {// 下一步
			Intent data = new Intent();
			data.putStringArrayListExtra("paths", mSelectPaths);
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
