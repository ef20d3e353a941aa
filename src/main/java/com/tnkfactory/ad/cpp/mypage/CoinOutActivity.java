/*
 * Lists the user's coin spending history by store, fetched with getPointOutListByStore for the
 * user id saved in AppPrefs. The list callback fills the adapter, or reveals the empty view.
 * Tapping a row requests that purchase's detail by seq_id, and the nested callback branches on
 * tr_type. Depending on the branch it shows the PIN in an image dialog whose button copies the PIN
 * to the clipboard, opens BarcodeActivity with a BarcodeDTO, or shows a toast.
 */
package com.tnkfactory.ad.cpp.mypage;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.cpp.BarcodeActivity;
import com.tnkfactory.ad.cpp.BarcodeDTO;
import com.tnkfactory.ad.cpp.DialogHelper;
import com.tnkfactory.ad.cpp.LifecycleController;
import com.tnkfactory.framework.vo.ValueObject;

import adapter.CoinOutListAdapter;
import prefs.AppPrefs;
import res.LayoutResources;
import res.ViewResources;
import service.MemberService;

public class CoinOutActivity extends AppCompatActivity implements View.OnClickListener {
	private ListView listView = null;
	private ValueObject data = null;
	private CoinOutListAdapter adapter = null;
	private LifecycleController helper = null;
	private LinearLayout emptyView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutResources.com_tnk_cpp_more_coin_out_layout);

		this.helper = new LifecycleController(this);
		this.adapter = new CoinOutListAdapter(this, this.helper);
		this.emptyView = this.findViewById(ViewResources.ll_no_exist_content);
		this.findViewById(ViewResources.iv_close_tnk).setVisibility(View.VISIBLE);
		this.findViewById(ViewResources.v_close_tnk).setOnClickListener((view) -> {
			this.onCloseClick(view);
		});
		this.listView = this.findViewById(ViewResources.more_coin_item_list);
		// The click listener is set before any adapter exists, so taps can only resolve once the
		// list callback has attached the adapter.
		this.listView.setOnItemClickListener(itemClickListener);

		String user_id = AppPrefs.getUserNewId(this);

		if (data == null) {
			MemberService.getPointOutListByStore(this.getApplicationContext(), user_id, callback);
		} else {
			this.listView.setAdapter(adapter);
		}
	}

	private ServiceCallback callback = new ServiceCallback() {
		@Override
		public void onReturn(Context context, Object value) {
			data = (ValueObject) value;

			// An empty result, or a row whose prd_cd is null, both count as no history. Only null
			// is checked here, so a row with prd_cd "" is still added to the adapter.
			if (data.size() > 0) {
				// PO 내역이 없는 경우 리턴되는 데이터
				if (data.getString(0, "prd_cd") == null) {
					showEmptyView();
				} else {
					adapter.addList(data);
					listView.setAdapter(adapter);
				}
			} else {
				showEmptyView();
			}
		}
	};

	private ListView.OnItemClickListener itemClickListener = new ListView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ValueObject vo = adapter.getItemAsVO(position);
			// A seq_id below 1 has nothing to look up, so the tap is ignored without feedback.
			long seq_id = vo.getLong("seq_id");
			if (seq_id < 1) {
				return;
			}

			MemberService.getPurchaseDetail(CoinOutActivity.this, false, seq_id , new ServiceCallback() {
				@Override
				public void onError(Context context, Throwable e) {
					super.onError(context, e);
					DialogHelper.showInformDialog(context, "시스템 오류입니다.\n잠시 후 다시 이용해주세요.", "", true, null);
				}

				@Override
				public void onReturn(Context context, Object value) {
					try {
						ValueObject data = (ValueObject) value;
						// A reply with no rows is reported as a system error and nothing else
						// happens.
						if (data.size() == 0) {
							DialogHelper.showInformDialog(context, "시스템 오류입니다.\n잠시 후 다시 이용해주세요.", null, true, null);
							return;
						}

						// Name, PIN, company and description default to "". A missing pin_no
						// therefore reaches the empty-PIN checks below. The prd_img cast throws if
						// the value is not a byte array; the outer catch only prints that.
						int trType = data.getInt("tr_type");
						String prdName = data.getString("prd_nm", "");
						String pin_no = data.getString("pin_no", "");
						String corpName = data.getString("corp_nm", "");
						String prdDesc = data.getString("prd_desc", "");
						String dueDate = data.getString("due_dy");
						String recvr_info = data.getString("recvr_info");
						String ext_info = data.getString("ext_info");
						byte[] prdImage = (byte[]) data.get("prd_img");

						// tr_type 2, 3 and 10 show the PIN dialog, 7 opens the barcode screen, and
						// 8 and 11 show a toast. Any other value does nothing.
						switch (trType) {
							case 2:
							case 3:
							case 10:
					{
								if ("".equals(pin_no)) {
									DialogHelper.showInformDialog(context, "시스템 오류입니다.\n잠시 후 다시 이용해주세요.", null, true, null);
									return;
								}

						// For example, prd_nm "Coffee" and pin_no "1234" give the two-line message
						// "Coffee\n1234".
						String message = prdName + "\n" + pin_no;

						// If prd_img is missing, the dialog shows the PIN without an image.
						try {
							// decodeByteArray returns null for bytes it cannot decode, so the
							// dialog can receive a null bitmap either way.
							Bitmap bmp = prdImage == null ? null : BitmapFactory.decodeByteArray(prdImage, 0, prdImage.length);
									DialogHelper.showInformImgDialog(CoinOutActivity.this, bmp, message, "", true, new View.OnClickListener() {
										public void onClick(View v) {
											copyToClipboard(pin_no);
									}}, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
							}
								break;
							case 7: {
								if ("".equals(pin_no)) {
									DialogHelper.showInformDialog(context, "시스템 오류입니다.\n잠시 후 다시 이용해주세요.", null, true, null);
									return;
								}

								BarcodeDTO dto = new BarcodeDTO();
								dto.barcodeNumber = pin_no;
								dto.productName = prdName;
								dto.productDesc = prdDesc;
								dto.providerName = corpName;
								dto.expireDate = dueDate;
								dto.productImage = prdImage;

								// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the
								// callback's context is not an Activity.
								Intent barcodeIntent = new Intent(context, BarcodeActivity.class);
								// BarcodeActivity must read the DTO under this same extra key.
								barcodeIntent.putExtra("EXTRA_0000001", dto);
								barcodeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(barcodeIntent);
							}
								break;
							case 8: {
								Toast.makeText(CoinOutActivity.this, "잘못된 정보입니다.", Toast.LENGTH_SHORT).show();
							}
								break;
							case 11:
								Toast.makeText(CoinOutActivity.this, "잘못된 정보입니다.", Toast.LENGTH_SHORT).show();
								break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	};

	/**
	 * Places the text on the primary clip as plain text under the label "SampleApp", then confirms
	 * with a long toast.
	 */
	private void copyToClipboard(String text) {
		ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
		String clipName = "SampleApp";
		ClipData.Item item = new ClipData.Item(text);
		String[] mimeType = new String[1];
		mimeType[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
		ClipData cd = new ClipData(new ClipDescription(clipName, mimeType), item);

		clipboard.setPrimaryClip(cd);

		Toast.makeText(this.getApplicationContext(), "핀번호를 복사했습니다.\n붙여넣기해서 사용하세요.", Toast.LENGTH_LONG).show();
	}


	@Override
	public void onClick(View v) {
	}

	private void onCloseClick(View clickView) {
		// Unlike the earn-list screen, closing finishes directly rather than going through
		// onBackPressed.
		this.finish();
	}

	/**
	 * Only reveals the empty view; the list's own visibility is left unchanged.
	 */
	private void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
		}
	}
}
