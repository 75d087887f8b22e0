/*
 * Lets the user attach product photos for a scanned code, submit them, and then add the product to
 * the cart or buy it. The grid is backed by images, which starts with only a placeholder whose
 * path is "add"; appendImages inserts new pictures ahead of it. openImageDetail, openAlbum and the
 * upload step each copy images and drop the last entry before use. Upload sends each picture
 * through ImageUploader, collects the returned icon URLs as ProductImage entries and submits them
 * with the upc to the commerce service. The cart and buy actions require a login and a positive
 * selectedSkuId.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.model.entity.ImageUploadEntity;
import com.selvivia.android.market.model.entity.ProductImage;
import com.selvivia.android.market.model.share.ImageUploader;
import com.selvivia.android.market.ui.adapter.ImageGridAdapter;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.MyGridView;
import com.selvivia.android.market.ui.widget.album.AlbumImageDetailActivity;
import com.selvivia.android.market.ui.widget.album.LocalAlbumPreActivity;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传商品图片
 */
public class UploadProductImageActivity extends BaseLoadingActivity {
	private MyGridView gridView;
	ImageGridAdapter imageAdapter;

	private Button addToCartButton;
	private Button buyNowButton;
	private Button uploadButton;

	private String upc;
	String productCode;

	/**
	 * A marker entry, told apart from real pictures only by its "add" path.
	 */
	ImageEntity addPlaceholder;

	protected ArrayList<ImageEntity> images = null;
	private ArrayList<ImageEntity> selectedImages = null;

	boolean isUploading = false;
	/**
	 * Caps the grid's pictures; openAlbum asks the album only for the slots still free.
	 */
	private int maxImages = 9;
	private List<ProductImage> productImages = new ArrayList<ProductImage>();
	/**
	 * -1 means no product yet; both purchase buttons reject any value <= 0 with a toast.
	 */
	int selectedSkuId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		upc = getIntent().getStringExtra("upc");
		initViews();
		initImageGrid();
		initListeners();
	}

	private void initImageGrid() {
		images = new ArrayList<ImageEntity>();
		selectedImages = new ArrayList<ImageEntity>();

		// 末尾固定一个“添加”占位项
		addPlaceholder = new ImageEntity();
		addPlaceholder.setPath("add");
		images.add(addPlaceholder);

		imageAdapter = new ImageGridAdapter(activity, images);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new ImageGridItemClickListener(this));
	}

	protected void openImageDetail(int position) {
		ArrayList<ImageEntity> selected = new ArrayList<ImageEntity>();
		selected.addAll(images);
		// Dropping the last entry leaves only real pictures, so position indexes them directly.
		selected.remove(selected.size() - 1);

		AlbumImageDetailActivity.start(this, 2, position, 0, selected, selected,
				new AlbumImageDetailListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_upload:
			showLoadingState();

			ArrayList<ImageEntity> uploadImages = new ArrayList<ImageEntity>();
			uploadImages.addAll(images);
			uploadImages.remove(uploadImages.size() - 1);

			productImages.clear();
			// Checked after the placeholder is dropped, so a grid holding only the placeholder
			// counts as empty and stops here.
			if (uploadImages.size() < 1) {
				CommonUtils.showErrorToast(activity, "请至少上传一张图片，方便我们的工作人员确认商品。");
				showContent();
				return;
			}

			for (int i = 0; i < uploadImages.size(); i++) {
				ImageEntity img = uploadImages.get(i);
				String pathOrUrl = img.getPath();
				if (pathOrUrl.equals("add")) {
					continue;
				}
				// A new uploader is made for each picture, and the icon URL is read straight from
				// the returned entity, so productImages follows grid order.
				ImageUploader uploader = new ImageUploader(activity);
				ImageUploadEntity upload = uploader.upload(activity, new UploadProgressListener(
						this), pathOrUrl, ImageUploader.Quality.LOW);
				ProductImage pi = new ProductImage();
				pi.setImageUrl(upload.getIcon());
				productImages.add(pi);
			}

			AppServices.getInstance().getCommerceService()
					.addProduct(activity, new ProductSubmitCallback(this), upc, productImages);
			break;

		case R.id.add_shoppingcart_btn:
			if (!CommonUtils.redirectToLoginIfNeeded(activity)) {
				if (selectedSkuId <= 0) {
					CommonUtils.showToast((Context) activity, "请先提交商品！");
					return;
				}
				showLoadingState();
				// Adds quantity 1 to the basket of the current login.
				int basketId = AppServices.getInstance().getUserService().getLogin().getBasketId();
				AppServices.getInstance().getCommerceService()
						.addToCart(activity, new UploadAddToCartCallback(this), basketId, selectedSkuId, 1);
			}

			break;

		case R.id.buy_now:
			if (!CommonUtils.redirectToLoginIfNeeded(activity)) {
				if (selectedSkuId <= 0) {
					CommonUtils.showErrorToast(activity, "请先提交商品！");
					return;
				}
				// The key has the form code:sku:quantity. For example, productCode "P1" and sku 42
				// give "P1:42:1", the same quantity 1 that the cart button uses.
				String uoKey = productCode + ":" + selectedSkuId + ":1";
				AppServices.getInstance().getCommerceService()
						.confirmOrder(activity, new OrderCreateCallback(this), productCode, uoKey, 2);
			}

			break;

		case R.id.upload_exmple_tv :
			UploadSampleActivity.launch(activity);
			break;
		default:
			break;
		}
	}

	final void openAlbum() {
		selectedImages.clear();
		selectedImages.addAll(images);
		// Here images.size() - 1 is the copy's last index, since the copy was just filled from
		// images.
		selectedImages.remove(images.size() - 1);
		// Free slots are maxImages - 1 - n + 1 = maxImages - n, so with 3 pictures already chosen
		// the album may return up to 6 more.
		LocalAlbumPreActivity.launch(this, maxImages - 1 - selectedImages.size() + 1,
				albumCallback);
	}

	LocalAlbumPreActivity.OnImagesSelectedListener albumCallback = new AlbumSelectionListener(this);

	/**
	 * Takes a raw List so callers holding untyped lists can reach appendImages.
	 */
	static void appendImagesTo(UploadProductImageActivity activity, List list) {
		activity.appendImages(list);
	}

	void appendImages(List<ImageEntity> paths) {
		if (paths != null && paths.size() > 0) {
			// Inserting at size() - 1 puts new pictures just before the placeholder, which stays
			// last.
			images.addAll(images.size() - 1, paths);
		}
	}

	static void replaceImagesOf(UploadProductImageActivity activity, List list) {
		activity.replaceImages(list);
	}

	void replaceImages(List<ImageEntity> paths) {
		// The whole list is emptied and then refilled with the given entries in their order; null
		// or empty input leaves it empty.
		images.clear();
		if (paths != null && paths.size() > 0) {
			images.addAll(paths);
		}
	}

	private void initViews() {
		// 标题
		helper.setTitle("扫一扫");
		gridView = (MyGridView) findViewById(R.id.gridview);
		addToCartButton = (Button) findViewById(R.id.add_shoppingcart_btn);
		addToCartButton.setOnClickListener(this);
		buyNowButton = (Button) findViewById(R.id.buy_now);
		buyNowButton.setOnClickListener(this);
		uploadButton = (Button) findViewById(R.id.btn_upload);
		uploadButton.setOnClickListener(this);
		findViewById(R.id.upload_exmple_tv).setOnClickListener(this);
	}

	private void initListeners() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_upload_product_image;
	}

	@Override
	public void reloadContent() {
	}

	/**
	 * The upc is sent as an extra that onCreate reads back.
	 */
	public static void launch(Activity context, String upc) {
		Intent intent = new Intent(context, UploadProductImageActivity.class);
		intent.putExtra("upc", upc);
		context.startActivity(intent);
		ActivityTransition.applyTransition(context, ActivityTransition.TransitionType.PUSH_LEFT);
	}
}
