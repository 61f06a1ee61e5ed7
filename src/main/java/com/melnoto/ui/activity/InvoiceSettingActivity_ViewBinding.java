/*
 * Generated ButterKnife binder that connects InvoiceSettingActivity's view fields to views found
 * in a source view and routes clicks on five views to its onViewClicked. The constructor looks up
 * each id, checks the view's type and stores it in the target's field. The views that carry click
 * listeners are also kept here so unbind can detach them. unbind clears the target's fields and
 * those listeners, and it may run only once.
 */
package com.melnoto.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoto.R;

public class InvoiceSettingActivity_ViewBinding implements Unbinder {
  private InvoiceSettingActivity target;

  /**
   * These references to the clickable views are held so unbind can remove their listeners.
   */
  private View ivBackView;
  private View tvTitleRightView;
  private View ivCloseView;
  private View btConfirmView;
  private View ivExplainView;

  @UiThread
  public InvoiceSettingActivity_ViewBinding(InvoiceSettingActivity target) {
    // When no source is given, lookups run against the activity window's decor view, which holds
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceSettingActivity_ViewBinding(final InvoiceSettingActivity target, View source) {
    // target is kept so unbind can clear its fields later.
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description when the id is absent from the
    // source; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener folds rapid repeated clicks into one before forwarding to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTvTitleRight' and method 'onViewClicked'");
    target.mTvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlWarnEmpty = Utils.findRequiredViewAsType(source, R.id.rl_warn_empty, "field 'mRlWarnEmpty'", RelativeLayout.class);
    target.mRbPaper = Utils.findRequiredViewAsType(source, R.id.rb_paper, "field 'mRbPaper'", RadioButton.class);
    target.mRbEInvoice = Utils.findRequiredViewAsType(source, R.id.rb_e_invoice, "field 'mRbEInvoice'", RadioButton.class);
    target.mRbVat = Utils.findRequiredViewAsType(source, R.id.rb_vat, "field 'mRbVat'", RadioButton.class);
    target.mRgInvoice = Utils.findRequiredViewAsType(source, R.id.rg_invoice, "field 'mRgInvoice'", RadioGroup.class);
    target.mRbPerson = Utils.findRequiredViewAsType(source, R.id.rb_person, "field 'mRbPerson'", RadioButton.class);
    target.mRbCompany = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'mRbCompany'", RadioButton.class);
    target.mEtIphone = Utils.findRequiredViewAsType(source, R.id.et_iphone, "field 'mEtIphone'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mLlReceiverInfo = Utils.findRequiredViewAsType(source, R.id.ll_receiver_Info, "field 'mLlReceiverInfo'", LinearLayout.class);
    target.mLlCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'mLlCompany'", LinearLayout.class);
    target.mRbNoInvoice = Utils.findRequiredViewAsType(source, R.id.rb_no_invoice, "field 'mRbNoInvoice'", RadioButton.class);
    target.mRbMaterial = Utils.findRequiredViewAsType(source, R.id.rb_material, "field 'mRbMaterial'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlWarn = Utils.findRequiredViewAsType(source, R.id.rl_warn, "field 'mRlWarn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mBtConfirm' and method 'onViewClicked'");
    target.mBtConfirm = Utils.castView(view, R.id.bt_confirm, "field 'mBtConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRgInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.rg_invoice_title, "field 'mRgInvoiceTitle'", RadioGroup.class);
    target.mRgInvoiceContent = Utils.findRequiredViewAsType(source, R.id.rg_invoice_content, "field 'mRgInvoiceContent'", RadioGroup.class);
    target.mLlInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.ll_invoice_title, "field 'mLlInvoiceTitle'", LinearLayout.class);
    target.mLlAllInfo = Utils.findRequiredViewAsType(source, R.id.ll_all_info, "field 'mLlAllInfo'", LinearLayout.class);
    // iv_explain is bound only for its click handler, so no target field is set, but its view is
    // still kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_explain, "method 'onViewClicked'");
    ivExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceSettingActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are released.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mIvBack = null;
    target.mTvTitleName = null;
    target.mTvTitleRight = null;
    target.mRlWarnEmpty = null;
    target.mRbPaper = null;
    target.mRbEInvoice = null;
    target.mRbVat = null;
    target.mRgInvoice = null;
    target.mRbPerson = null;
    target.mRbCompany = null;
    target.mEtIphone = null;
    target.mEtEmail = null;
    target.mLlReceiverInfo = null;
    target.mLlCompany = null;
    target.mRbNoInvoice = null;
    target.mRbMaterial = null;
    target.mIvClose = null;
    target.mRlWarn = null;
    target.mBtConfirm = null;
    target.mRgInvoiceTitle = null;
    target.mRgInvoiceContent = null;
    target.mLlInvoiceTitle = null;
    target.mLlAllInfo = null;

    // Removing the listeners breaks the link from each view back to the target activity, which its
    // listener holds.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    ivExplainView.setOnClickListener(null);
    ivExplainView = null;
  }
}
