package com.obtalin.apps.btsthermalresistance.Utilities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands the saved PDF to a viewer. The file goes out through the app's FileProvider, since a file:
 * Uri may not leave the app on Android 7 and later.
 */
class OpenPdfListener implements View.OnClickListener {
    final PdfExportTask task;
    final File pdfFile;
    final Dialog dialog;

    OpenPdfListener(PdfExportTask task, File pdfFile, Dialog dialog) {
        this.task = task;
        this.pdfFile = pdfFile;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Uri uri = FileProvider.getUriForFile(task.context, task.context.getPackageName() + ".fileprovider", pdfFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        task.context.startActivity(intent);
        dialog.dismiss();
    }
}
