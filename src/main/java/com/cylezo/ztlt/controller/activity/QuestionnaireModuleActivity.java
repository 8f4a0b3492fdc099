/*
 * Shows one questionnaire and posts the user's answers. onCreate builds the views, wires the back
 * and submit buttons, then requests the template for the questionnaire passed in the intent.
 * mHandler receives both the template reply and the submit reply, and tells them apart by message
 * code. The template reply fills the description WebView and two lists: rated projects and
 * free-text items. Both list adapters write into mapRequest as rows are bound and edited, and the
 * submit button reads that map back into indexed form parameters.
 */
package com.cylezo.ztlt.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.MaProjectSpinerAdapter;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.BaseJson;
import com.cylezo.ztlt.model.entity.project.portal.QuestionnaireListEntity;
import com.cylezo.ztlt.model.entity.request.QuestionSaveRequest;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.MyCustomHeightListView;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *
 * 描述: 问卷调查-模板
 */
public class QuestionnaireModuleActivity extends BaseActivity {


	/**
	 * Questionnaire passed in the intent under "entity", or an empty one when the extra is absent;
	 * its pmCode is sent with both the load request and the submit request.
	 */
	private QuestionnaireListEntity entity;
	private QuestionnaireListEntity bodyInfo;
	private QuickAdapter<QuestionnaireListEntity.InputTermInfo> inputTermAdapter;
	private QuickAdapter<QuestionnaireListEntity.ProjectInfo> projectAdapter;
	private MyCustomHeightListView LvProject;
	private MyCustomHeightListView LvInput;
	/**
	 * Set by analies from the template reply. It is null before the reply arrives, or when the
	 * server sends the literal "[null]" for that section; the adapters read it by position.
	 */
	private List<QuestionnaireListEntity.ProjectInfo> projectInfos;
	private List<QuestionnaireListEntity.InputTermInfo> inputTermInfos;
	private WebView wvExplain;
	private Button btnSubmit;
	/**
	 * Answers collected from both lists. Project entries are keyed by the parentCode of the
	 * project's first child; input entries are keyed by their title, with untitled items under
	 * "what". An entry exists only once its row has been bound.
	 */
	private HashMap<String,QuestionSaveRequest> mapRequest;
	/**
	 * Running position in the projectDatas[] parameter array. It is reset to 0 before each submit
	 * and when a submit reply arrives, and it carries on from the project loop into the input
	 * loop.
	 */
	private int index = 0;
	/**
	 * Written by ProjectAdapter.getView for the row being bound; its value only holds during that
	 * call.
	 */
	private String parentCode = null;

	/** 给引擎的消息*/
	public static final int MSG_RESULT_QUESTION_MODULE = 100;
	/**
	 * Code for the submit reply; mHandler closes the progress dialog for both codes before
	 * handling them.
	 */
	public static final int MSG_RESULT_QUESTION_SUBMIT = 101;
	private LinearLayout lay_back;
	private TextView ttv_title;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initListener uses lay_back and btnSubmit found by initViews, and
		// initDatas sets ttv_title before it starts the load.
		super.onCreate(savedInstanceState);
		this.baseSetContentView(R.layout.ztlt_activity_question_naire);
		this.baseGetTitleBar().setVisibility(View.GONE);
		initViews();
		initListener();
		initDatas();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only after the first creation.
		App.getInstance().addActivity(this);
	}

	private void initViews() {
		lay_back = (LinearLayout) findViewById(R.id.lay_back);
		ttv_title = (TextView) findViewById(R.id.ttv_title);
		this.baseSetMainTitleText(getString(R.string.tire_use_satisfaction_investigation));
		this.wvExplain = (WebView) this.findViewById(R.id.tv_title_explain);
		this.LvProject = (MyCustomHeightListView) this.findViewById(R.id.lv_project);
		this.LvInput = (MyCustomHeightListView) this.findViewById(R.id.lv_inputype);
		this.btnSubmit = (Button) this.findViewById(R.id.btn_submit);
		// The map exists before any reply can bind rows that write into it.
		this.mapRequest = new HashMap<>();
	}

	private void initListener() {
		lay_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The dialog stays up until mHandler handles MSG_RESULT_QUESTION_SUBMIT.
				ProgressUtil.showDialog(QuestionnaireModuleActivity.this,getString(R.string.loading));
				index = 0;

				MaRequestParams params = new MaRequestParams();
				params.put("feedBackInfoEntity.accountCode",App.getInstance().currentUser.pmCode);
				params.put("feedBackInfoEntity.questionnaireCode", entity.pmCode + "");
				if(projectInfos!=null) {
					int i = 0;
					// Projects that are null or have no children are skipped; the rest are sent.
					while (i < projectInfos.size()) {
						if (MaStringUtil.isEmpty((Object) projectInfos.get(i)) || MaStringUtil.isEmpty(projectInfos.get(i).childProjectList) || projectInfos.get(i).childProjectList.size() == 0) {
							i++;
							continue;
						}
						// Uses the same key that ProjectAdapter.getView stores under: the
						// parentCode of the first child.
						QuestionSaveRequest request = mapRequest.get(projectInfos.get(i).childProjectList.get(0).parentCode);
						System.out.println("OK" + request.parentItemCode + mapRequest.get(request.parentItemCode).feedbackContentProject + mapRequest.get(request.parentItemCode).description);
						// Example: with two projects that have children and one input item, the
						// projects fill projectDatas[0] and [1], and the input fills [2].
						params.put("feedBackInfoEntity.projectDatas[" + index + "].itemType", "PROJECT_TYPE");
						params.put("feedBackInfoEntity.projectDatas[" + index + "].itemName", projectInfos.get(i).projectName);
						params.put("feedBackInfoEntity.projectDatas[" + index + "].parentItemWeight", projectInfos.get(i).projectWeight);
						params.put("feedBackInfoEntity.projectDatas[" + index + "].parentItemCode", request.parentItemCode);
						params.put("feedBackInfoEntity.projectDatas[" + index + "].childItemCode", request.childItemCode);
						params.put("feedBackInfoEntity.projectDatas[" + index + "].childItemWeight", request.childItemWeight);
						params.put("feedBackInfoEntity.projectDatas[" + index + "].description", request.description);
						params.put("feedBackInfoEntity.projectDatas[" + index + "].feedbackContent", request.feedbackContentProject);
						index++;
						i++;
					}
				}

				if(inputTermInfos!=null) {
					int j = 0;
					// The loop stops at the first null item instead of skipping it, so no item
					// after it is sent.
					while (j < inputTermInfos.size()&&!MaStringUtil.isEmpty((Object) inputTermInfos.get(j))) {
						String title = inputTermInfos.get(j).inputTitel;
						if (MaStringUtil.isEmpty(title)) {
							// Same key rule as InputAdapter, so every untitled item reads the
							// single "what" entry.
							title = "what";
						}
						QuestionSaveRequest request = mapRequest.get(title);
						params.put("feedBackInfoEntity.projectDatas[" + index + "].itemType", "USE_INPUT");
						params.put("feedBackInfoEntity.projectDatas[" + index + "].itemName", request.itemName);
						params.put("feedBackInfoEntity.projectDatas[" + index + "].feedbackContent", request.feedbackContentInput);
						index++;
						j++;
					}
				}
				System.out.println(params.toString());
				// The reply comes back to mHandler as MSG_RESULT_QUESTION_SUBMIT.
				PortalInterface.callPost(QuestionnaireModuleActivity.this, Constants.Url.saveFeedbackInfo, params, mHandler, MSG_RESULT_QUESTION_SUBMIT);
			}
		});
	}

	private void initDatas() {
		entity = (QuestionnaireListEntity) getIntent().getSerializableExtra("entity");

		if (entity == null)
			entity = new QuestionnaireListEntity();
		ttv_title.setText(entity.questionnaireName);

		MaRequestParams params = new MaRequestParams();
		params.put("accountCode",App.getInstance().currentUser.pmCode);
		params.put("questionnaireCode", entity.pmCode + "");
		// The dialog stays up until mHandler handles MSG_RESULT_QUESTION_MODULE.
		ProgressUtil.showDialog(QuestionnaireModuleActivity.this,getString(R.string.loading));
		PortalInterface.call(QuestionnaireModuleActivity.this, Constants.Url.AccountQuestionnaireFeedbackList, params, mHandler, MSG_RESULT_QUESTION_MODULE);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so both replies can update views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
				case MSG_RESULT_QUESTION_MODULE:
					ProgressUtil.closeDialog();
					analies(msg);
					break;
				case MSG_RESULT_QUESTION_SUBMIT:
					ProgressUtil.closeDialog();
					// A null parse result is ignored, and the screen stays as it is.
					BaseJson resultJson = BaseJson.parse(msg.obj.toString());
					if(resultJson!=null){
						index = 0;
						// Success needs two levels: the envelope result must be "success", and the
						// data object must carry result true. Only then does the screen close;
						// otherwise the server's msg or message is shown.
						if(resultJson.getResult().equals("success")){
							try {
								JSONObject remarks = new JSONObject(resultJson.getData());
								if(remarks!=null){
									if(remarks.getBoolean("result")){
										finish();
									}else{
										MessageDisplay.showToast(QuestionnaireModuleActivity.this, remarks.getString("msg"));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}else{
							MessageDisplay.showToast(QuestionnaireModuleActivity.this, resultJson.getMessage());
						}
					}

					break;
			}
		}
	};
	private void analies(Message msg) {
			try {
				// Expected shape: data.data holds bodyInfo.questionnaireContent, inputTermInfo and
				// projectInfo. A missing level leads to an exception, which the catch below
				// prints, and the lists and adapters are left as they were.
				JSONObject jresult = new JSONObject((String) msg.obj);
				JSONObject data = jresult.optJSONObject("data");
				JSONObject infoList = data.optJSONObject("data");

				JSONObject bodyInfo = infoList.optJSONObject("bodyInfo");
				String  content = bodyInfo.getString("questionnaireContent");

				// The HTML goes to a Spanned and back to a String, so its tags are dropped before
				// the WebView loads the text as text/html.
				Spanned htmlTextSpanned = Html.fromHtml(content);
				String strDescription = htmlTextSpanned.toString();
				wvExplain.loadData(strDescription, "text/html; charset=UTF-8", null);

				// A section sent as the literal "[null]" counts as absent. Its list is set to
				// null, so no adapter is built for it and submit skips it.
				if(!StringUtils.equals(infoList.getString("inputTermInfo"), "[null]")) {
					inputTermInfos = MaJsonUtil.fromJson(infoList.optJSONArray("inputTermInfo").toString(), new TypeToken<List<QuestionnaireListEntity.InputTermInfo>>() {});
				}else{
					inputTermInfos = null;
				}
				if(!StringUtils.equals(infoList.getString("projectInfo"), "[null]")) {
					projectInfos = MaJsonUtil.fromJson(infoList.optJSONArray("projectInfo").toString(), new TypeToken<List<QuestionnaireListEntity.ProjectInfo>>() {});
				}else{
					projectInfos = null;
				}
				// Both run after both lists are set; each does nothing for a null or empty list.
				initProjectAdapter();
				initInputAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	private void initInputAdapter() {
		if (inputTermInfos != null && inputTermInfos.size() != 0) {
			inputTermAdapter = new QuickAdapter<QuestionnaireListEntity.InputTermInfo>(this, R.layout.ztlt_question_project_list_item, inputTermInfos) {
				@Override
				protected void convert(BaseAdapterHelper helper, final QuestionnaireListEntity.InputTermInfo dataVo) {
					final QuestionSaveRequest request = new QuestionSaveRequest();
					helper.getView(R.id.sp_like).setVisibility(View.GONE);
					if (dataVo!=null){
                        helper.setText(R.id.tv_title, dataVo.inputTitel);
                        EditText editText = ((EditText) helper.getView(R.id.et_explain));
                        editText.setHint(dataVo.description);
						if (MaStringUtil.isEmpty(dataVo.inputTitel)) {
							dataVo.inputTitel = "what";
						}
                        request.itemName = dataVo.inputTitel;
                        mapRequest.put(dataVo.inputTitel, request);
					}
				}
			};
			// The input list shows InputAdapter rows, which read inputTermInfos directly.
			LvInput.setAdapter(new InputAdapter());
		}
	}

	private void initProjectAdapter() {
		if (projectInfos != null && projectInfos.size() != 0) {
			projectAdapter = new QuickAdapter<QuestionnaireListEntity.ProjectInfo>(this, R.layout.ztlt_question_project_list_item, projectInfos) {
				@Override
				protected void convert(BaseAdapterHelper helper, final QuestionnaireListEntity.ProjectInfo item) {
					final QuestionSaveRequest request = new QuestionSaveRequest();
					helper.setText(R.id.tv_title, item.projectName);
					MaCustomSpiner sp = (MaCustomSpiner) helper.getView(R.id.sp_like);

					if (item.childProjectList != null && item.childProjectList.size() > 0) {
						sp.setText(item.childProjectList.get(0).itemName);
                        request.feedbackContentProject = item.childProjectList.get(0).itemName;
                        request.parentItemCode = item.childProjectList.get(0).parentCode;
					}
                    request.parentItemWeight = item.projectWeight;
					sp.setDatas(item.childProjectList, new MaProjectSpinerAdapter(QuestionnaireModuleActivity.this));
					sp.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
						@Override
						public void returnData(TextView maLeftTv, Object returnObject, int position) {

							QuestionnaireListEntity.ChildProjectList list = (QuestionnaireListEntity.ChildProjectList) returnObject;
							maLeftTv.setText(list.itemName);
							mapRequest.get(list.parentCode).childItemCode = list.pmCode;
							mapRequest.get(list.parentCode).childItemWeight = list.itemWeight;
							mapRequest.get(list.parentCode).feedbackContentProject = list.itemName;
						}
					});
					mapRequest.put(request.parentItemCode,request);
				}
			};
			// The project list shows ProjectAdapter rows, which read projectInfos directly.
			LvProject.setAdapter(new ProjectAdapter());
		}
	}

	/**
	 * One row per project. Rows create their map entry when bound, if it is missing, and write
	 * spinner choices and description text into it.
	 */
	private class ProjectAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Only set once projectInfos is non-null and non-empty, so size is safe here.
			return projectInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return projectInfos.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHold holder;
			final QuestionnaireListEntity.ProjectInfo item = projectInfos.get(position);
			// parentCode is a field, so it is cleared first and stays null for an item with no
			// children.
			parentCode = null;
			if (item.childProjectList != null && item.childProjectList.size() > 0) {
				parentCode = item.childProjectList.get(0).parentCode;
			}
			// A new row view gets one watcher. Recycled views keep theirs, and only the EditText
			// tag changes.
			if (convertView == null) {
				convertView = LayoutInflater.from(QuestionnaireModuleActivity.this).inflate(R.layout.ztlt_question_project_list_item, null);
				holder = new ViewHold();
				System.out.println("postion = " + position);

				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				holder.edExplain = (EditText) convertView.findViewById(R.id.et_explain);
				holder.sp = (MaCustomSpiner) convertView.findViewById(R.id.sp_like);
				// The watcher writes the description into the entry stored under the code of the
				// project the row currently shows, kept as the EditText's tag.
				holder.edExplain.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							Object code = holder.edExplain.getTag();
							if (code != null) {
								mapRequest.get(code).description = s.toString();
							}
						}
					});
				convertView.setTag(holder);

			} else {
				holder = (ViewHold) convertView.getTag();
			}
			// Re-tagging on every bind points the existing watcher at the project now shown. A
			// null tag, for a project with no children, makes the watcher drop the text.
			holder.edExplain.setTag(parentCode);
			if (parentCode != null) {
				final QuestionSaveRequest request = new QuestionSaveRequest();
				request.parentItemCode = parentCode;
				request.parentItemWeight = item.projectWeight;
				// The EditText is kept on the request.
				request.descriptionEditText = holder.edExplain;
				// The first row bound for a code owns the entry. Later rows with the same
				// code do not replace it.
				if (!mapRequest.containsKey(request.parentItemCode)) {
					mapRequest.put(request.parentItemCode, request);
				}
			}
			holder.tvTitle.setText(item.projectName);
			holder.sp.setDatas(item.childProjectList, new MaProjectSpinerAdapter(QuestionnaireModuleActivity.this));

			// The listener is replaced on each bind. A choice writes the child's pmCode, weight
			// and name into the entry keyed by the chosen child's parentCode.
			holder.sp.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {

				@Override
				public void returnData(TextView maLeftTv, Object returnObject, int position) {
					QuestionnaireListEntity.ChildProjectList list = (QuestionnaireListEntity.ChildProjectList) returnObject;
					maLeftTv.setText(list.itemName);
					mapRequest.get(list.parentCode).childItemCode = list.pmCode;
					mapRequest.get(list.parentCode).childItemWeight = list.itemWeight;
					mapRequest.get(list.parentCode).feedbackContentProject = list.itemName;
				}
			});
			return convertView;
		}
	}

	private class InputAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Only set once inputTermInfos is non-null and non-empty.
			return inputTermInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return inputTermInfos.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHold holder;
			final QuestionnaireListEntity.InputTermInfo item = inputTermInfos.get(position);
			// Read before convertView is reassigned, so the watcher below is added only to freshly
			// inflated views.
			final boolean newRow = convertView == null;
			if (convertView != null) {
				holder = (ViewHold) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(QuestionnaireModuleActivity.this).inflate(R.layout.ztlt_question_project_list_item, null);
				holder = new ViewHold();

				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				holder.edExplain = (EditText) convertView.findViewById(R.id.et_explain);
				holder.sp = (MaCustomSpiner) convertView.findViewById(R.id.sp_like);
				// Input rows hide the like section, so only the title and the text box show.
				convertView.findViewById(R.id.ll_like).setVisibility(View.GONE);
				convertView.setTag(holder);
			}
			// The tag is the item itself, which the watcher reads back to find its map key.
			holder.edExplain.setTag(item);
			// Entries are added when a row is bound, unless the item's key is already there.
			if (!MaStringUtil.isEmpty(item)) {
				holder.edExplain.setHint(item.description);
				if (MaStringUtil.isEmpty(item.inputTitel)) {
					// The empty title is replaced on the item itself, so the row title, the
					// watcher and the submit loop all use "what".
					item.inputTitel = "what";
				}
				if (!mapRequest.containsKey(item.inputTitel)) {
					final QuestionSaveRequest request = new QuestionSaveRequest();
					request.itemName = item.inputTitel;
					mapRequest.put(item.inputTitel, request);
				}
			}
			if (!MaStringUtil.isEmpty(item)) {
				holder.tvTitle.setText(item.inputTitel);
			}
			// Added once per row view. Stores the typed text under the title key of the item the
			// row currently shows, kept as the EditText's tag. Untitled items all map to the
			// single "what" entry.
			if (newRow) {
			holder.edExplain.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					QuestionnaireListEntity.InputTermInfo current = (QuestionnaireListEntity.InputTermInfo) holder.edExplain.getTag();
					if (!MaStringUtil.isEmpty(current)) {
						if (MaStringUtil.isEmpty(current.inputTitel)) {
							current.inputTitel = "what";
						}
						mapRequest.get(current.inputTitel).feedbackContentInput = s.toString();
					}
				}
			});
			}
			return convertView;
		}

	}

	/**
	 * Holds one row's views and is stored as the row view's tag, so recycled rows skip the
	 * findViewById lookups. Both adapters use it because they inflate the same layout.
	 */
	public class ViewHold {

		private TextView tvTitle;
		private EditText edExplain;
		private MaCustomSpiner sp;
	}

}
