/*
 * Shows a horizontally scrolling gallery of reimbursement photos passed in through the launching
 * intent. onCreate reads the "imgList" extra, builds display options that cache images in memory
 * and on disk, and attaches ImageAdapter, which hands each photo's real path to the shared
 * Universal Image Loader instance. The progress indicator shown at creation is hidden from the
 * loading callbacks when a request completes, fails or is cancelled, so it stays up until the
 * first image request ends.
 */
package com.example.tripggroup.reimburse.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.reimburse.model.HMReimbursePhotoInfo;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class HMReimburseScanPic extends HMBaseActivity {

	private Gallery gallery;
	private ArrayList<HMReimbursePhotoInfo> imgList;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_image_pager);
		ProgressHelper.show(HMReimburseScanPic.this);

		setBtBack();
		setHeadTitle("图片预览");

		Bundle bundle = getIntent().getExtras();
		// The extras bundle must carry an "imgList" entry holding an ArrayList of photo info; the
		// adapter reads this same list for its count and items.
		imgList = (ArrayList<HMReimbursePhotoInfo>) bundle.getSerializable("imgList");
		gallery = (Gallery) findViewById(R.id.gallery);

		options = new DisplayImageOptions.Builder().showImageOnLoading(null) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(null) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(null) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build(); // 构建完成

		imageLoader = ImageLoader.getInstance(); // Get singleton instance
		// The loader has to be initialised before displayImage runs in getView, which is why this
		// comes before the adapter is set.
		imageLoader.init(ImageLoaderConfiguration.createDefault(HMReimburseScanPic.this));
		gallery.setAdapter(new ImageAdapter());
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			}

		});
	}

	/**
	 * Backs the gallery with imgList; item ids are simply positions, and each view is an ImageView
	 * inflated from item_gallery_image unless the gallery passes one in to reuse.
	 */
	private class ImageAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater.from(HMReimburseScanPic.this);

		@Override
		public int getCount() {
			return imgList.size();
		}

		@Override
		public Object getItem(int position) {
			return imgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HMReimbursePhotoInfo info = imgList.get(position);
			// A recycled view is reused as it is; the cast assumes the root of item_gallery_image
			// is an ImageView.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = (ImageView) inflater.inflate(R.layout.item_gallery_image, parent, false);
			}
			System.out.println("str-----getReal_path=" + info.getReal_path());
			String realpath = info.getReal_path().toString();
			System.out.println("realpath---" + realpath);
			imageLoader.displayImage(realpath, imageView, options);
			// Only this request carries callbacks: every outcome except start hides the shared
			// progress indicator, and a failure also shows a toast.
			imageLoader.displayImage(realpath, imageView, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					System.out.println("str----onLoadingStarted");
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					ProgressHelper.hide();
					System.out.println("str----onLoadingFailed");
					// position is zero-based, so the message adds one: a failure at position 0
					// reports picture 1.
					Toast.makeText(HMReimburseScanPic.this, "由于网络原因第" + (position + 1) + "张图片加载失败!",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					ProgressHelper.hide();
					System.out.println("str----onLoadingComplete");
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					ProgressHelper.hide();
					System.out.println("str----onLoadingCancelled");
				}
			});
			return imageView;
		}
	}

}
