/*
 * Manages the Google Drive sign-in state and the Drive client built from it. A caller starts
 * sign-in with the options from getSignInOptionsGoogleDrive and passes the returned Intent to
 * handleSignInResult. On success that method persists a linked flag, stores the account, builds
 * the Drive service and then reports the outcome to the registered DriveConnectionManager.
 * getDriveService and getFileMetaData only work after that success, and unlink reverses it. The
 * linked flag lives in default shared preferences and survives restarts, while the account and the
 * service are held only in memory.
 */
package com.belnonia.orpheus.io.drive;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.belnonia.orpheus.R;

import java.util.ArrayList;

import dagger.internal.Preconditions;

public class DriveFileManager {
    private static final String DRIVE = "https://www.googleapis.com/auth/drive";
    private static final String DRIVE_FILE = "https://www.googleapis.com/auth/drive.file";
    private static final String DRIVE_APPFOLDER = "https://www.googleapis.com/auth/drive.appdata";
    private static final String DRIVE_DATA_STORE = "https://www.googleapis.com/auth/datastoremobile";
    private static final String GOOGLE_DRIVE_SERVER_CLIENT_KEY = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";

    @NonNull
    private final Application application;
    private GoogleSignInOptions signInOptions = null;
    private GoogleSignInAccount googleSignInAccount = null;
    private Drive driveService = null;
    public final Integer REQUEST_SIGN_IN = 786;
    /**
     * Scopes handed to the OAuth2 credential in handleSignInResult; the constructor adds only
     * DRIVE_FILE, although the sign-in options request four scopes.
     */
    private ArrayList<String> scopeList = new ArrayList<String>();
    /**
     * Reset at the start of each getFileMetaData call rather than allocated per query.
     */
    private StringBuilder searchStringBuilder = new StringBuilder();
    private DriveConnectionManager driveConnectionManager;
    public DriveFileManager(@NonNull Application application) {
        this.application = Preconditions.checkNotNull(application, "application");
        scopeList.add(DRIVE_FILE);

    }

    /**
     * Returns null until handleSignInResult succeeds, and null again after unlink.
     */
    public Drive getDriveService() {
        return driveService;
    }

    private void handleException(Exception exception){
    }

    /**
     * Searches Drive for non-trashed files with the given name and returns the first one whose
     * name matches exactly. It returns null when nothing matches or when any exception occurs. For
     * fileName O'Neil the query becomes name='O\'Neil' and trashed=false. Only id, name and size
     * are requested, so the other fields of the returned File are unset.
     */
    public File getFileMetaData(String fileName){

        final File[] fileFound = {null};
        try {
            searchStringBuilder.setLength(0);
            searchStringBuilder.append("name");
            searchStringBuilder.append("=");
            searchStringBuilder.append("'");
            // quotes and backslashes in the name must be escaped inside the query literal
            searchStringBuilder.append(fileName == null ? null : fileName.replace("\\", "\\\\").replace("'", "\\'"));
            searchStringBuilder.append("'");
            searchStringBuilder.append(" and trashed=false");
            log("getFileMetaData Search String", searchStringBuilder.toString());
            // Before sign-in succeeds getDriveService() returns null; the resulting exception is
            // caught below and the method returns null.
            FileList fileList =  getDriveService().files().list().setQ(searchStringBuilder.toString()).setSpaces("drive").setFields("files(id, name, size)").execute();
            log("getFileMetaData fileList", fileList.toString()+ searchStringBuilder.toString());
            for (File file : fileList.getFiles()) {
                try {
                    log("getFileMetaData fileList" ,"shared " +  file.getShared());
                    log("getFileMetaData fileList" ,"shared with me time " + file.getSharedWithMeTime());
                    log("getFileMetaData fileList" ,"viewcopy " +  file.getViewersCanCopyContent());

                }catch (Exception e){
                    e.printStackTrace();
                }

                 // Compares against the unescaped fileName, so the first exact, case-sensitive
                 // match is returned.
                 if(file.getName().equals(fileName)){
                     fileFound[0] = file;
                     break;
                 }

            }
            log("return getFileMetaData fileList" ,fileFound[0] + "");
            return fileFound[0];

        }catch (Exception e){
            log ("Tag", "getFileMetaData fileList error "+ e.getMessage());
            handleException(e);
            return null;
        }

    }

    /**
     * Builds the options once and caches them, so later calls, including the one in unlink, reuse
     * the same object. They request four Drive scopes plus email, profile and a server auth code.
     */
    public GoogleSignInOptions getSignInOptionsGoogleDrive() {
        if (signInOptions == null) {
            signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope(DRIVE),
                            new Scope(DRIVE_FILE),
                            new Scope(DRIVE_APPFOLDER),
                            new Scope(DRIVE_DATA_STORE))
                    .requestEmail()
                    .requestProfile()
                .requestServerAuthCode(GOOGLE_DRIVE_SERVER_CLIENT_KEY)
                    .build();
        }

        return signInOptions;
    }

    /**
     * The listeners run asynchronously when the task completes. On success the order is: link,
     * then the account, then the Drive service, and only then the listener, so a listener already
     * sees isConnected true and a non-null getDriveService.
     */
    public void handleSignInResult(Context context, Intent data) {
        Task<GoogleSignInAccount> getAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
        getAccountTask.addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                DriveFileManager.this.link();
                googleSignInAccount = account;

                // The credential carries scopeList, not the scopes requested at sign-in.
                GoogleAccountCredential credential =  GoogleAccountCredential.usingOAuth2(context, scopeList);
                credential.setSelectedAccount(googleSignInAccount.getAccount());
                driveService = new Drive.Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(), credential)
                        .setApplicationName(application.getString(R.string.app_name))
                        .build();
                if(driveConnectionManager != null){
                    driveConnectionManager.ConnectionState(true);
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failure changes no state: the stored flag, account and service stay as they
                // were.
                if(driveConnectionManager != null){
                    driveConnectionManager.ConnectionState(false);
                }
            }
        });
    }

    /**
     * Reflects only the in-memory account, so after a restart isLinked can be true while this is
     * false until sign-in completes again.
     */
    public Boolean isConnected(){
        return googleSignInAccount != null;
    }

    public boolean isLinked(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        // Returns false if the key has never been written.
        return sharedPreferences.getBoolean("Google Drive Linked", false);
    }

    public void link(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        sharedPreferences.edit().putBoolean("Google Drive Linked", true).apply();
    }
    private void log(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null turns notifications off.
     */
    public void setDriveConnectionManager(DriveConnectionManager driveConnectionManager) {
        this.driveConnectionManager = driveConnectionManager;
    }

    /**
     * Any sign-out exception is printed and swallowed, so the flag reset and account clearing
     * below still run.
     */
    public void unlink(){
        try {
            GoogleSignInClient clientGoogleSignIn = GoogleSignIn.getClient(application, getSignInOptionsGoogleDrive());
            clientGoogleSignIn.signOut();
        }catch (Exception e){
            e.printStackTrace();
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        sharedPreferences.edit().putBoolean("Google Drive Linked", false).apply();
        // Clearing both fields makes isConnected false and getDriveService null, which is the
        // state before sign-in.
        googleSignInAccount = null;
        driveService = null;
    }

}
