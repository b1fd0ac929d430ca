package com.pelnevel.android.lyyd.oa.todo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.selector.entity.Department;
import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.lyyd.oa.todo.entity.RowsBean;
import com.pelnevel.android.lyyd.oa.todo.entity.TodoDetail;
import com.pelnevel.android.lyyd.oa.todo.widget.CheckboxWidget;
import com.pelnevel.android.lyyd.oa.todo.widget.DateWidget;
import com.pelnevel.android.lyyd.oa.todo.widget.FormWidget;
import com.pelnevel.android.lyyd.oa.todo.widget.InputWidget;
import com.pelnevel.android.lyyd.oa.todo.widget.PickerWidget;
import com.pelnevel.android.lyyd.oa.todo.widget.RadioWidget;
import com.pelnevel.android.lyyd.oa.todo.widget.SelectWidget;
import com.pelnevel.android.lyyd.oa.todo.widget.TextAreaWidget;
import com.pelnevel.android.lyyd.oa.todo.widget.callback.PickerCallback;
import com.pelnevel.android.lyyd.oa.workapply.util.FormDataUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCancelListener;

import java.util.ArrayList;
import java.util.List;

public class EditTodoDetailActivity extends BaseActivityEx {
  private LinearLayout headerTagContainer;
  private LinearLayout createTimeContainer;
  private LinearLayout processNameContainer;

  private String subject;
  private String urgency;
  private String startTime;
  private String nodeName;

  private LinearLayout editContainer;
  private TextView sureButton;
  /**
   * Keyed by each config's fieldNumber. A later config with the same number replaces the earlier
   * widget, so validation and collection only reach the last one. Read-only fields are stored here
   * too, even though their views are never added to the screen.
   */
  private SparseArray<FormWidget> fieldWidgets = new SparseArray<>();

  private TextView emergencyView;
  private TextView weiView;
  private TextView cuibanView;
  private TextView titleView;
  private TextView dateView;
  private TextView nodeView;

  private TodoDetail todoDetail;

  /**
   * Set each time a picker is tapped and never cleared, so any selector result is delivered to
   * whichever picker was tapped last.
   */
  private PickerWidget activePicker;//当前激活的选择选
  private RowsBean rowsBean;//待办列表item
  private DataTodoBean dataTodoBean;

  @Override
  public boolean handleIntent(Intent intent) {
    rowsBean = (RowsBean) intent.getSerializableExtra("bean");
    todoDetail = (TodoDetail) getIntent().getSerializableExtra("data");
    dataTodoBean = (DataTodoBean) intent.getSerializableExtra("mainBean");

    if (rowsBean != null) {
      subject = rowsBean.subject;
      nodeName = rowsBean.nodeName;
      startTime = rowsBean.startTime;
      urgency = rowsBean.hj;
    } else {
      subject = dataTodoBean.subject;
      nodeName = dataTodoBean.nodeName;
      startTime = dataTodoBean.startTime;
      urgency = dataTodoBean.hj;
    }
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.mobile_campus_oa_activity_edit_todoitem;
  }

  @Override
  public String getPageName() {
    return null;
  }

  @Override
  public void initViews() {
    headerTagContainer = (LinearLayout) findView(R.id.header_tag_container);
    createTimeContainer = (LinearLayout) findView(R.id.create_time_container);
    processNameContainer = (LinearLayout) findView(R.id.process_name_container);
    emergencyView = (TextView) findView(R.id.header_emergency);
    weiView = (TextView) findView(R.id.header_wei);
    cuibanView = (TextView) findView(R.id.header_cuiban);
    titleView = (TextView) findView(R.id.header_title);
    dateView = (TextView) findView(R.id.header_date);
    nodeView = (TextView) findView(R.id.header_node);
    editContainer = (LinearLayout) findView(R.id.edit_container);
    sureButton = (TextView) findView(R.id.btn_sure);

    // initHeader reads the subject set in handleIntent, and buildFormFields needs editContainer,
    // which is found just above.
    initHeader();
    buildFormFields(todoDetail);
  }

  private void initHeader() {
    titleView.setText(TextUtils.isEmpty(subject) ? "" : subject);

    // The tag, creation time and process name rows are hidden, so only the title is shown even
    // though urgency, startTime and nodeName were read from the intent.
    headerTagContainer.setVisibility(View.GONE);
    createTimeContainer.setVisibility(View.GONE);
    processNameContainer.setVisibility(View.GONE);
  }

  /**
   * Back never closes the screen directly. It asks first, and finishing happens only when the
   * question is confirmed (the dialog's sure button calls onConfirm).
   */
  @Override
  public void onBackPressed() {
    confirmCancel();
  }

  private void confirmCancel() {
    new CustomContentDialog(this, "是否取消修改待办？", new DialogCancelListener() {
      @Override
      public void onConfirm() {
        EditTodoDetailActivity.this.finish();
      }
    }).show();
  }

  @Override
  public void initToolbar(ToolbarHelper toolbarHelper) {
    super.initToolbar(toolbarHelper);
    toolbarHelper.setTitle("编辑");
  }

  /**
   * Creates one widget per config in list order, binds the config and records the widget under
   * fieldNumber. The widget's view is added to editContainer only when fieldReadOnly is not
   * "true", so read-only fields are tracked but not displayed. fieldReadOnly must be non-null for
   * every handled type, because equals is called on it. Unknown types are only logged. Afterwards
   * the "top" input is linked to the "isTop" radio and a divider is appended.
   */
  private void buildFormFields(TodoDetail todoDetail) {
    List<TodoDetail.FormFieldConfigListBean> fieldConfigListBeans = todoDetail.formFieldConfigList;
    if (fieldConfigListBeans != null && fieldConfigListBeans.size() > 0) {

      for (final TodoDetail.FormFieldConfigListBean config : fieldConfigListBeans) {
        String type = config.fieldType;
        if (TodoViewType.INPUT.getType().equals(config.fieldType)) {
          InputWidget<TodoDetail.FormFieldConfigListBean> inputWidget = new InputWidget<>(this, editContainer);
          inputWidget.bind(config);

          fieldWidgets.put(config.fieldNumber, inputWidget);
          //是否只读
          if (!config.fieldReadOnly.equals("true"))
            editContainer.addView(inputWidget.getView());

        } else if (TodoViewType.SELECT.getType().equals(config.fieldType)) {

          SelectWidget<TodoDetail.FormFieldConfigListBean> selectWidget = new SelectWidget<>(this, editContainer);
          selectWidget.bind(config);

          fieldWidgets.put(config.fieldNumber, selectWidget);
          if (!config.fieldReadOnly.equals("true"))
            editContainer.addView(selectWidget.getView());

        } else if (TodoViewType.CHECKBOX.getType().equals(config.fieldType)) {

          CheckboxWidget<TodoDetail.FormFieldConfigListBean> checkboxWidget = new CheckboxWidget<>(this, editContainer);
          checkboxWidget.bind(config);

          fieldWidgets.put(config.fieldNumber, checkboxWidget);
          if (!config.fieldReadOnly.equals("true"))
            editContainer.addView(checkboxWidget.getView());

        } else if (TodoViewType.Radio.getType().equals(config.fieldType)) {

          RadioWidget<TodoDetail.FormFieldConfigListBean> radioWidget = new RadioWidget<>(this, editContainer);
          radioWidget.bind(config);
          // Only the radio widget's view carries its config as the view tag.
          radioWidget.getView().setTag(config);

          fieldWidgets.put(config.fieldNumber, radioWidget);
          if (!config.fieldReadOnly.equals("true"))
            editContainer.addView(radioWidget.getView());

        } else if (TodoViewType.DATE.getType().equals(config.fieldType)) {

          DateWidget<TodoDetail.FormFieldConfigListBean> dateWidget = new DateWidget<>(this, editContainer);
          dateWidget.bind(config);

          fieldWidgets.put(config.fieldNumber, dateWidget);
          if (!config.fieldReadOnly.equals("true"))
            editContainer.addView(dateWidget.getView());

        } else if (TodoViewType.TEXTAREA.getType().equals(config.fieldType)) {

          TextAreaWidget<TodoDetail.FormFieldConfigListBean> textAreaWidget = new TextAreaWidget<>(this, editContainer);
          textAreaWidget.bind(config);

          fieldWidgets.put(config.fieldNumber, textAreaWidget);
          if (!config.fieldReadOnly.equals("true"))
            editContainer.addView(textAreaWidget.getView());

        } else if (TodoViewType.SINGLE_USER_PICKER.getType().equals(config.fieldType) || TodoViewType.MULTI_USER_PICKER.getType().equals(config.fieldType) ||
            TodoViewType.SINGLE_DEPT_PICKER.getType().equals(config.fieldType) || TodoViewType.MULTI_DEPT_PICKER.getType().equals(config.fieldType) ||
            TodoViewType.DOC_NUMBER_PICKER.getType().equals(config.fieldType)) {

          // All five selector types share one widget class. The callback picks the selector route
          // and request code from the field type: 1564 for users, 1565 for departments, 1569 for
          // document numbers.
          PickerWidget<TodoDetail.FormFieldConfigListBean> pickerWidget =
              new PickerWidget<>(this, editContainer, new PickerCallback() {
                @Override
                public void onPicked(PickerWidget widget) {
                  // Recorded before navigating, so the result handled in onActivityResult reaches
                  // this widget.
                  activePicker = widget;
                  Bundle bundle = new Bundle();
                  if (TodoViewType.SINGLE_USER_PICKER.getType().equals(config.fieldType)) {

                    bundle.putString("mode", TodoViewType.SINGLE_USER_PICKER.getType());
                    navigateForResult(EditTodoDetailActivity.this, ActivityRoutes.USER_SELECTOR, bundle, 1564);

                  } else if (TodoViewType.MULTI_USER_PICKER.getType().equals(config.fieldType)) {

                    bundle.putString("mode", TodoViewType.MULTI_USER_PICKER.getType());
                    // Only the multi-user mode also sends currentSize, taken from the widget's
                    // current selection count.
                    bundle.putInt("currentSize", widget.getSelectedCount());
                    navigateForResult(EditTodoDetailActivity.this, ActivityRoutes.USER_SELECTOR, bundle, 1564);

                  } else if (TodoViewType.SINGLE_DEPT_PICKER.getType().equals(config.fieldType)) {

                    bundle.putString("mode", TodoViewType.SINGLE_DEPT_PICKER.getType());
                    navigateForResult(EditTodoDetailActivity.this, ActivityRoutes.DEPARTMENT_SELECTOR, bundle, 1565);

                  } else if (TodoViewType.MULTI_DEPT_PICKER.getType().equals(config.fieldType)) {

                    bundle.putString("mode", TodoViewType.MULTI_DEPT_PICKER.getType());
                    navigateForResult(EditTodoDetailActivity.this, ActivityRoutes.DEPARTMENT_SELECTOR, bundle, 1565);

                  } else if (TodoViewType.DOC_NUMBER_PICKER.getType().equals(config.fieldType)) {
                    // The document number selector receives an empty bundle with no mode.
                    navigateForResult(EditTodoDetailActivity.this, ActivityRoutes.DOC_NUMBER_SELECTOR, bundle, 1569);
                  }
                }
              });
          pickerWidget.bind(config);

          fieldWidgets.put(config.fieldNumber, pickerWidget);
          if (!config.fieldReadOnly.equals("true"))
            editContainer.addView(pickerWidget.getView());
        } else {//未处理的数据
          // Unhandled types get no widget, so validateForm and collectFormData skip them.
          Log.e("输出不处理的数据", JsonUtil.toJson(config));
        }
      }

      // A second pass runs once all widgets exist, so "isTop" and "top" can appear in any order.
      // If a name occurs more than once, the last match wins.
      List<TodoDetail.FormFieldConfigListBean> formFieldConfigList = todoDetail.formFieldConfigList;
      if (formFieldConfigList != null && formFieldConfigList.size() > 0) {
        FormWidget isTopWidget = null;
        FormWidget<TodoDetail.FormFieldConfigListBean> topWidget = null;
        for (TodoDetail.FormFieldConfigListBean configListBean : formFieldConfigList) {
          if ("isTop".equals(configListBean.fieldName)) {
            isTopWidget = fieldWidgets.get(configListBean.fieldNumber);
          } else if ("top".equals(configListBean.fieldName)) {
            topWidget = fieldWidgets.get(configListBean.fieldNumber);
          }
        }
        // The link is made only when top is an InputWidget and isTop is a RadioWidget; any other
        // pairing leaves the two fields independent.
        if (isTopWidget != null && topWidget != null
            && topWidget instanceof InputWidget && isTopWidget instanceof RadioWidget) {
          //处理是否置顶-置顶时限之间的联动
          ((InputWidget) topWidget).bindTopRadio((RadioWidget) isTopWidget);
        }
      }

      // The divider is inflated into editContainer after all field views, and only when the config
      // list is non-empty.
      LayoutInflater.from(this).inflate(R.layout.divider_horizontal_grey_normal, editContainer);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results other than RESULT_OK are ignored, so a cancelled selector leaves the picker's value
    // unchanged; unknown request codes fall through the switch.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1565://部门选择
          if (activePicker != null) {
            // Precondition: data must carry a "list" extra, because the loop does not check for
            // null. For two chosen departments, ids holds both BMDM values and names both BMMC
            // values, index-aligned; an empty list still calls setSelection with two empty lists.
            ArrayList<Department.DepartmentListBean> selectedDept = data.getParcelableArrayListExtra("list");
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (Department.DepartmentListBean bean : selectedDept) {
              ids.add(bean.BMDM);
              names.add(bean.BMMC);
            }
            activePicker.setSelection(ids, names);
          }
          break;
        case 1564://人员选择
          if (activePicker != null) {
            ArrayList<SubDepartment.ResultDataBean> selectedPeoples = data.getParcelableArrayListExtra("list");
            Log.e("输出人员选择的数据", JsonUtil.toJson(selectedPeoples));
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            // Same pairing as for departments: GH goes into ids and XM into names, in selector
            // order.
            for (SubDepartment.ResultDataBean user : selectedPeoples) {
              ids.add(user.GH);
              names.add(user.XM);
            }
            activePicker.setSelection(ids, names);
          }
          break;
        case 1569://文号选择
          if (activePicker != null) {
            String selectedNumber = data.getStringExtra("docNumber");
            // A document number result goes through setDocNumber rather than setSelection and is a
            // single string, not a list.
            activePicker.setDocNumber(selectedNumber);
          }
          Log.e("文号选择", "文号");
          break;
      }
    }
  }

  @Override
  public void initListeners() {
    sureButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Collection and the result happen only after every widget passes validation; otherwise
        // the screen stays open showing the first error.
        if (validateForm()) {
          collectFormData();
          Intent intent = new Intent();
          intent.putExtra("data", todoDetail);
          setResult(RESULT_OK, intent);
          finish();
        }
      }
    });

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The toolbar arrow goes through the same confirmation dialog as the back key.
        onBackPressed();
      }
    });
  }

  /**
   * Walks the configs in list order, so the first failing field in that order decides the toast.
   * Configs without a widget are skipped. Read-only fields do have widgets and are validated even
   * though they are not shown. An empty or null list returns true.
   */
  private boolean validateForm() {
    List<TodoDetail.FormFieldConfigListBean> fieldConfigListBeans = todoDetail.formFieldConfigList;
    if (fieldConfigListBeans != null && fieldConfigListBeans.size() > 0) {
      for (TodoDetail.FormFieldConfigListBean config : todoDetail.formFieldConfigList) {
        int index = config.fieldNumber;

        //取对应的widget，判断字段是否正确
        FormWidget widget = fieldWidgets.get(index);
        if (widget != null && !widget.isValid()) {
          String error = widget.getErrorMessage();
          YBGToastUtil.show(context, error, Toast.LENGTH_SHORT);
          return false;
        }
      }
    }
    return true;
  }

  private void collectFormData() {
    // For each config with a widget, getValue is passed to FormDataUtil.format. The cast requires
    // getValue to return a FormFieldConfigListBean or null; any other type throws
    // ClassCastException.
    if (todoDetail == null) return;
    List<TodoDetail.FormFieldConfigListBean> fieldConfigListBeans = todoDetail.formFieldConfigList;
    if (fieldConfigListBeans != null && fieldConfigListBeans.size() > 0) {
      for (TodoDetail.FormFieldConfigListBean config : fieldConfigListBeans) {
        int index = config.fieldNumber;

        //取对应的widget
        FormWidget widget = fieldWidgets.get(index);
        if (widget != null) {
          Object formatData = widget.getValue();
          FormDataUtil.format("formatData", (TodoDetail.FormFieldConfigListBean) formatData);
        }
      }
    }
  }
}
