/*
 * Builds a chooser intent for an email app, prefilled with an error subject and a body holding the
 * throwable's message and its full stack trace.
 */
package com.belnonia.orpheus.utility;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DebugAssistEmail {

  public static Intent processException(@NonNull final Throwable throwable) {

    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
    final Intent intent = new Intent(Intent.ACTION_SENDTO,

        Uri.fromParts("mailto",
            "support@mail.example",
            null)
    );

    intent.putExtra(Intent.EXTRA_SUBJECT, "Error Report");

    String error = throwable.getMessage();

    if (error == null) {

      // Falls back to the class name, for example "NullPointerException", when the throwable has
      // no message.
      error = throwable.getClass().getSimpleName();
    }

    final StringBuilder stringBuilder = new StringBuilder();

    stringBuilder.append(error)
        .append("\n");

    final StringWriter stringWriter = new StringWriter();

    // Printing into a StringWriter captures the trace, including causes, as text.
    throwable.printStackTrace(new PrintWriter(stringWriter));

    stringBuilder.append(stringWriter.toString());

    intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());

    return Intent.createChooser(intent, "Error Report...");
  }
}
