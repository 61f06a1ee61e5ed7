/*
 * Drives the invoice settings screen. Three radio groups pick the invoice type, the title (person
 * or company) and the content, and their change listeners show or hide the company, receiver,
 * title and detail blocks. The chosen type is stored in invoicType as the checked button's view
 * id. The title listener reads that id to decide whether receiver info is shown, so the type
 * listener must update it before it touches the title group. Header and banner clicks arrive
 * through onViewClicked, and two helpers open dialogs that the user can dismiss.
 */
package com.melnoto.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnoto.R;

/**
 * The view fields below are filled by ButterKnife.bind in onCreate, and none of them may be used
 * before that call.
 */
public class InvoiceSettingActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.rl_warn_empty)
    RelativeLayout mRlWarnEmpty;
    @BindView(R.id.rb_paper)
    RadioButton mRbPaper;
    @BindView(R.id.rb_e_invoice)
    RadioButton mRbEInvoice;
    @BindView(R.id.rb_vat)
    RadioButton mRbVat;
    @BindView(R.id.rg_invoice)
    RadioGroup mRgInvoice;
    @BindView(R.id.rb_person)
    RadioButton mRbPerson;
    @BindView(R.id.rb_company)
    RadioButton mRbCompany;
    @BindView(R.id.et_iphone)
    EditText mEtIphone;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.ll_receiver_Info)
    LinearLayout mLlReceiverInfo;
    @BindView(R.id.ll_company)
    LinearLayout mLlCompany;
    @BindView(R.id.rb_no_invoice)
    RadioButton mRbNoInvoice;
    @BindView(R.id.rb_material)
    RadioButton mRbMaterial;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.rl_warn)
    RelativeLayout mRlWarn;
    @BindView(R.id.bt_confirm)
    Button mBtConfirm;
    @BindView(R.id.rg_invoice_title)
    RadioGroup mRgInvoiceTitle;
    @BindView(R.id.rg_invoice_content)
    RadioGroup mRgInvoiceContent;
    @BindView(R.id.ll_invoice_title)
    LinearLayout mLlInvoiceTitle;
    @BindView(R.id.ll_all_info)
    LinearLayout mLlAllInfo;

    /**
     * 用于存放当前选中的发票类型
     */
    public int invoicType;
    public int invoicTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_setting);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and setListener then relies on the bound radio groups.
        ButterKnife.bind(this);
        mTvTitleName.setText("设置发票信息");
        mTvTitleRight.setText("发票须知");
        mTvTitleRight.setVisibility(View.VISIBLE);
        // Both optional blocks start hidden, matching the paper type and person title that
        // setListener checks.
        mLlCompany.setVisibility(View.GONE);
        mLlReceiverInfo.setVisibility(View.GONE);
        setListener();
    }
private void setListener() {
      // These initial check calls run before any listener is attached, so none of the visibility
      // logic below fires for them.
      mRgInvoice.check(R.id.rb_paper);
      // the listener is not attached yet, so record the initial type here
      invoicType = R.id.rb_paper;
      mRgInvoiceTitle.check(R.id.rb_person);
      mRgInvoiceContent.check(R.id.rb_no_invoice);
      mRgInvoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(RadioGroup group, int checkedId) {
              // Content is first switched to the material option, so every type shows mLlAllInfo
              // through the content listener; the paper case then resets it to no invoice, which
              // hides that block again.
              mRgInvoiceContent.check(R.id.rb_material);
              switch (checkedId) {
                  case R.id.rb_paper:
                      // invoicType is updated before the title group is touched, so if the title
                      // listener fires it tests the new type. Example: coming from e-invoice with
                      // company chosen, selecting paper first records the paper id, then checking
                      // person hides both the receiver and company blocks.
                      invoicType = R.id.rb_paper;
                      mRgInvoiceTitle.check(R.id.rb_person);
                      mRgInvoiceContent.check(R.id.rb_no_invoice);
                      mLlCompany.setVisibility(View.GONE);
                      mLlReceiverInfo.setVisibility(View.GONE);
                      mLlInvoiceTitle.setVisibility(View.VISIBLE);
                      break;
                  case R.id.rb_e_invoice:
                      invoicType = R.id.rb_e_invoice;
                      // The title is reset to person, and the lines after it set the blocks
                      // explicitly so the result does not depend on whether this check fires the
                      // title listener.
                      mRgInvoiceTitle.check(R.id.rb_person);
                      mLlCompany.setVisibility(View.GONE);
                      mLlReceiverInfo.setVisibility(View.VISIBLE);
                      mLlInvoiceTitle.setVisibility(View.VISIBLE);
                      break;
                  case R.id.rb_vat:
                      invoicType = R.id.rb_vat;
                      // Non-paper types show receiver info; the company block follows the current title.
                      mLlReceiverInfo.setVisibility(View.VISIBLE);
                      mLlInvoiceTitle.setVisibility(View.VISIBLE);
                      break;
              }
          }
      });
    // The company block follows the title alone, while receiver info is shown for every type
    // except paper. Example: with e-invoice active, picking company shows both blocks; with paper
    // active, only the company block appears.
    mRgInvoiceTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rb_person:
                    if ( invoicType== R.id.rb_paper){
                        mLlReceiverInfo.setVisibility(View.GONE);
                        mLlCompany.setVisibility(View.GONE);
                    }else {
                        mLlReceiverInfo.setVisibility(View.VISIBLE);
                        mLlCompany.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rb_company:
                    if (invoicType== R.id.rb_paper){
                        mLlReceiverInfo.setVisibility(View.GONE);
                        mLlCompany.setVisibility(View.VISIBLE);
                    }else {
                        mLlReceiverInfo.setVisibility(View.VISIBLE);
                        mLlCompany.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    });
    // The detail block mLlAllInfo is visible only while the material option is checked.
    mRgInvoiceContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rb_material:
                    mLlAllInfo.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_no_invoice:
                    mLlAllInfo.setVisibility(View.GONE);
                    break;
            }
        }
    });
}
    /**
     * The generated binding forwards clicks on each listed view here; iv_explain has no field and
     * is bound for this handler only.
     */
    @OnClick({R.id.iv_back, R.id.tv_title_right, R.id.bt_confirm, R.id.iv_close, R.id.iv_explain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                showNote();
                break;
            case R.id.iv_close:
                // The close icon hides both warning banners at once.
                mRlWarn.setVisibility(View.GONE);
                mRlWarnEmpty.setVisibility(View.GONE);
                break;
            case R.id.iv_explain:
                showExplain();
                break;
        }
    }
    /**
     * 发票须知
     */
    private void showNote() {
        // Builds a dialog from dialog_invoice_note whose tv_know view dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_invoice_note, null);
        TextView tv_know = dialogView.findViewById(R.id.tv_know);
        final AlertDialog dialog = builder.setView(dialogView).create();
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        // The window exists once the dialog is shown; clearing FLAG_ALT_FOCUSABLE_IM lets the
        // input method attach to editable views in the dialog layout.
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 发票说明
     */
    public void showExplain() {
        // Follows the same steps as showNote, but uses the dialog_invoice_explain layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_invoice_explain, null);
        TextView tv_know = dialogView.findViewById(R.id.tv_know);
        final AlertDialog dialog = builder.setView(dialogView).create();
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
}
