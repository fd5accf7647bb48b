/*
 * Binds one of two form layouts, told apart by kind: the first constructor sets kind 0 and the
 * second sets kind 1. Both constructors fill the same fields with different view types, so
 * formView, inputView, optionView and inputHolder are declared as View or Object. inflate builds a
 * kind 0 binding from the sign-in layout, and the getters expose the fields under the names the
 * sign-in screen reads.
 */
package app.data.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.measurement.CompositeBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.telvavik.deliveryguru.ui.widget.PhoneInputView;

import core.RootBinding;

public final class FormLayoutBinding implements RootBinding {
  // Tells which of the two layouts this binding was built for.
  public final int kind;

  public final FrameLayout rootView;

  public final LinearLayout content;

  public final TextView titleText;

  public final AppCompatButton button;

  public final TitleBarBinding titleBar;

  public final AppCompatEditText editText;

  /**
   * Typed Object because kind 0 stores a CompositeBinding here and kind 1 a TextInputEditText; check kind
   * before casting.
   */
  public final Object inputHolder;

  public final View formView;

  public final View inputView;

  public final View optionView;

  public final TextView messageText;

  /**
   * Kind 0 constructor. The trailing layout argument is not stored; rootView already holds the
   * root.
   */
  public FormLayoutBinding(FrameLayout rootView, LinearLayout content, TextView titleText,
      AppCompatButton button, TitleBarBinding titleBar, AppCompatEditText editText,
      CompositeBinding inputHolder, LinearLayout formView, PhoneInputView inputView,
      AppCompatCheckBox optionView, TextView messageText, FrameLayout layout) {
    kind = 0;
    this.rootView = rootView;
    this.content = content;
    this.titleText = titleText;
    this.button = button;
    this.titleBar = titleBar;
    this.editText = editText;
    this.inputHolder = inputHolder;
    this.formView = formView;
    this.inputView = inputView;
    this.optionView = optionView;
    this.messageText = messageText;
  }

  /**
   * Both branches return rootView, so the root is the same FrameLayout for either kind.
   */
  @Override
  public final View getRoot() {
    switch (kind) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * Kind 1 constructor. Most slots take TextInputEditText, inputHolder gets a TextInputEditText
   * instead of a CompositeBinding, and optionView gets a Toolbar. The layout argument is not
   * stored.
   */
  public FormLayoutBinding(FrameLayout rootView, AppCompatButton button,
      TextInputEditText formView, TextInputEditText titleText, TextInputEditText messageText,
      LinearLayout content, TextInputEditText editText, TextInputEditText inputHolder,
      TextInputEditText inputView, TitleBarBinding titleBar, FrameLayout layout,
      Toolbar optionView) {
    kind = 1;
    this.rootView = rootView;
    this.button = button;
    this.formView = formView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.content = content;
    this.editText = editText;
    this.inputHolder = inputHolder;
    this.inputView = inputView;
    this.titleBar = titleBar;
    this.optionView = optionView;
  }

  // Kind 0 (the sign-in form, activity_auth) under the names the sign-in screen reads
  public static FormLayoutBinding inflate(android.view.LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot set to false, so the returned root is detached
    // and the caller is responsible for attaching it.
    View root = inflater.inflate(com.telvavik.deliveryguru.R.layout.activity_auth, null, false);
    // If authToolbar is not found, toolbarBlock is null and the findViewById call on it below
    // throws NullPointerException.
    View toolbarBlock = root.findViewById(com.telvavik.deliveryguru.R.id.authToolbar);
    // Each explicit cast throws ClassCastException if the layout's view has a different type. The
    // header goes through TitleBarBinding.bind, which throws if the header lacks its title text
    // view. The other lookups are not null-checked. The root FrameLayout is passed twice, the
    // second time as the unused layout argument.
    return new FormLayoutBinding((FrameLayout) root,
        (LinearLayout) root.findViewById(com.telvavik.deliveryguru.R.id.authCodeContainer),
        (TextView) root.findViewById(com.telvavik.deliveryguru.R.id.authTitle),
        (AppCompatButton) root.findViewById(com.telvavik.deliveryguru.R.id.authSubmit),
        TitleBarBinding.bind(root.findViewById(com.telvavik.deliveryguru.R.id.authHeader)),
        (AppCompatEditText) root.findViewById(com.telvavik.deliveryguru.R.id.authName),
        new CompositeBinding(toolbarBlock, toolbarBlock.findViewById(com.telvavik.deliveryguru.R.id.toolbar)),
        (LinearLayout) root.findViewById(com.telvavik.deliveryguru.R.id.authPhoneContainer),
        (PhoneInputView) root.findViewById(com.telvavik.deliveryguru.R.id.authPhone),
        (AppCompatCheckBox) root.findViewById(com.telvavik.deliveryguru.R.id.authConsent),
        (TextView) root.findViewById(com.telvavik.deliveryguru.R.id.authSubtitle),
        (FrameLayout) root);
  }

  public LinearLayout getCodeContainer() { return content; }

  /**
   * Returns formView, which inflate fills from authPhoneContainer.
   */
  public View getPhoneContainer() { return formView; }

  /**
   * getNameView, getPhoneInput and getInputField all return the same editText field, which inflate
   * fills from authName.
   */
  public AppCompatEditText getNameView() { return editText; }

  public AppCompatEditText getPhoneInput() { return editText; }

  public AppCompatEditText getInputField() { return editText; }

  public AppCompatButton getSubmitButton() { return button; }

  public TitleBarBinding getHeader() { return titleBar; }

  /**
   * Returned as Object. For kind 0 it is the CompositeBinding that inflate builds around
   * authToolbar; for kind 1 it is a TextInputEditText.
   */
  public Object getSourceToolbar() { return inputHolder; }

  public TextView getTitle() { return titleText; }

  public TextView getSubtitle() { return messageText; }
}
