package com.soldebex.pdf.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Configuration of the document viewer. It travels to the viewer as the "extra_config" extra.
 * Besides the viewer options it carries the paths of the charts of a list, the position of the
 * opened chart in that list, and how the viewer was reached from the list (isFromList: 1 slides
 * the viewer in from the right, 2 from the left, anything else keeps the default transition).
 */
public class ViewerConfig implements Parcelable {

    private ArrayList<String> songList;
    private int currentPage;
    private int isFromList;
    private boolean isPaid;
    private boolean multiTabEnabled;
    private boolean showCloseTabOption;
    private boolean fullscreenModeEnabled;
    private String toolbarTitle;

    private ViewerConfig() {
    }

    protected ViewerConfig(Parcel in) {
        songList = in.createStringArrayList();
        currentPage = in.readInt();
        isFromList = in.readInt();
        isPaid = in.readByte() != 0;
        multiTabEnabled = in.readByte() != 0;
        showCloseTabOption = in.readByte() != 0;
        fullscreenModeEnabled = in.readByte() != 0;
        toolbarTitle = in.readString();
    }

    public static final Creator<ViewerConfig> CREATOR = new Creator<ViewerConfig>() {
        @Override
        public ViewerConfig createFromParcel(Parcel in) {
            return new ViewerConfig(in);
        }

        @Override
        public ViewerConfig[] newArray(int size) {
            return new ViewerConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(songList);
        dest.writeInt(currentPage);
        dest.writeInt(isFromList);
        dest.writeByte((byte) (isPaid ? 1 : 0));
        dest.writeByte((byte) (multiTabEnabled ? 1 : 0));
        dest.writeByte((byte) (showCloseTabOption ? 1 : 0));
        dest.writeByte((byte) (fullscreenModeEnabled ? 1 : 0));
        dest.writeString(toolbarTitle);
    }

    /**
     * @return the paths of the charts of the list the document was opened from, or null
     */
    public ArrayList<String> getSongList() {
        return songList;
    }

    /**
     * @return the position of the opened chart in the song list
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public int isFromList() {
        return isFromList;
    }

    public static class Builder {
        private final ViewerConfig config = new ViewerConfig();

        public Builder setSongList(ArrayList<String> songList) {
            config.songList = songList;
            return this;
        }

        public Builder setCurrentPage(int currentPage) {
            config.currentPage = currentPage;
            return this;
        }

        public Builder setIsFromList(int isFromList) {
            config.isFromList = isFromList;
            return this;
        }

        public Builder isPaid(boolean isPaid) {
            config.isPaid = isPaid;
            return this;
        }

        public Builder multiTabEnabled(boolean multiTabEnabled) {
            config.multiTabEnabled = multiTabEnabled;
            return this;
        }

        public Builder showCloseTabOption(boolean showCloseTabOption) {
            config.showCloseTabOption = showCloseTabOption;
            return this;
        }

        public Builder fullscreenModeEnabled(boolean fullscreenModeEnabled) {
            config.fullscreenModeEnabled = fullscreenModeEnabled;
            return this;
        }

        public Builder toolbarTitle(String toolbarTitle) {
            config.toolbarTitle = toolbarTitle;
            return this;
        }

        /**
         * @return a new config with the values set so far; later changes to the builder do not
         * reach it
         */
        public ViewerConfig build() {
            Parcel parcel = Parcel.obtain();
            try {
                config.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                return new ViewerConfig(parcel);
            } finally {
                parcel.recycle();
            }
        }
    }
}
