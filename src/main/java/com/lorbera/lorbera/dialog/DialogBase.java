/*
 * Small helpers that build and show AlertDialogs: a builder factory, a cancelable show, a
 * non-cancelable show and a single-column list picker. Each helper returns the shown dialog so the
 * caller can dismiss it later.
 */
package com.lorbera.lorbera.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class DialogBase{

  /**
   * Neither a touch outside the dialog nor the back key closes it; only its buttons do.
   */
  static AlertDialog showNotCancelable(AlertDialog.Builder builder){
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();

    return dialog;
  }

    /**
     * Receives the ACTION for the button that closed the dialog, so the owner can follow up after
     * the button's own listener has done its work.
     */
    public interface DialogCallbackAction {
        void close(DialogProtection.ACTION action);
    }

  public static AlertDialog showCancelable(AlertDialog.Builder builder){


    AlertDialog dialog = builder.create();
    dialog.show();
    return dialog;
  }

  public static AlertDialog.Builder getBuilder(Context ctx){
    return new AlertDialog.Builder(ctx);
  }


  public static Dialog showList(Context context, String[] strings, AdapterView.OnItemClickListener onItemClickListener ){
    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    ListView modeList = new ListView(context);
    ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1, strings);
    modeList.setAdapter(adapter);
    // Tapping a row does not dismiss the dialog; the listener gets the row position and must close
    // the dialog itself.
    modeList.setOnItemClickListener(onItemClickListener);

    builder.setView(modeList);
    Dialog dialog = builder.create();
    dialog.show();

    return dialog;
  }

}
