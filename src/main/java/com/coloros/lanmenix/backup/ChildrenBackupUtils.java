/*
 * Converts the children-mode settings in a ChildrenBackupInfo to and from a small XML file, the
 * one ChildrenBackupPlugin writes under BACKUP_FOLDER as BACKUP_FILE. writeBackupState emits a
 * root children element whose child elements each carry one setting in a value attribute, with one
 * app element per allowed package, and launcher_icon_enable only when that flag is non-null.
 * readBackupState walks the same format with a pull parser. It starts each setting at a default
 * and overwrites it when its tag turns up, so missing tags still yield a full object. Both methods
 * close the stream they are given.
 */
package com.coloros.lanmenix.backup;

import android.content.Context;
import android.util.Xml;

import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.utils.DefaultAppLists;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import log.Logger;

public final class ChildrenBackupUtils {
    private static final String TAG = "ChildrenBackupUtils";
    /**
     * Every setting element keeps its data in this one attribute rather than in element text,
     * which is why the reader skips text events.
     */
    private static final String XML_ATTR_VALUE = "value";
    private static final String XML_TAG_AMBIENT_LIGHT_STATE = "ambient_light_state";
    private static final String XML_TAG_APP = "app";
    /**
     * Name of the root element; readBackupState reads setting tags only inside an element with
     * this name.
     */
    private static final String XML_TAG_CHIDLREN = "children";
    private static final String XML_TAG_DISTANCE_FIRST_STATE = "distance_first_state";
    private static final String XML_TAG_DISTANCE_STATE = "distance_state";
    private static final String XML_TAG_DIY_LIMIT_TIME_VALUE = "diy_limit_time_value";
    private static final String XML_TAG_EYE = "eye";
    private static final String XML_TAG_FIRST_SETTING = "first_setting";
    private static final String XML_TAG_LAUNCHER_ICON_ENABLE = "launcher_icon_enable";
    private static final String XML_TAG_LIMIT = "limit";
    private static final String XML_TAG_LIMIT_TIME_VALUE = "limit_time_value";
    private static final String XML_TAG_NETWORK = "network";
    private static final String XML_TAG_SITTING_FIRST_STATE = "sitting_first_state";
    private static final String XML_TAG_SITTING_STATE = "sitting_state";
    private static final String XML_TAG_STATEMENT_AGREE = "statement_agree";
    private static final String XML_TAG_TIME = "time";
    private static final String XML_TAG_VERSION_CODE = "version_code";
    public static final String BACKUP_FILE = "childrenInfo.xml";
    /**
     * ChildrenBackupPlugin joins the backup root, this folder and BACKUP_FILE with File.separator,
     * giving root/Setting/ChildrenInfo/childrenInfo.xml on Android, where the separator is a
     * slash.
     */
    public static final String BACKUP_FOLDER = "Setting" + File.separator + "ChildrenInfo";
    /**
     * Every method here is static, so callers do not need this instance.
     */
    public static final ChildrenBackupUtils INSTANCE = new ChildrenBackupUtils();

    private ChildrenBackupUtils() {
    }

    /**
     * Accepts the indexes of TIME_LIMIT_MINUTES, 0 up to its size less one.
     */
    public static final boolean isPositionValid(int position) {
        // An empty TIME_LIMIT_MINUTES rejects every position, and a negative position always
        // fails.
        return position >= 0 && position < DefaultAppLists.TIME_LIMIT_MINUTES.size();
    }

    /**
     * Serializes info as UTF-8 XML into the given stream; a null info writes nothing, and an
     * IOException is only logged, so the caller gets no signal that the file is incomplete.
     */
    public static final void writeBackupState(OutputStream fileOutputStream, ChildrenBackupInfo info) {
        // The stream is closed in every case, also when there is nothing to write.
        try (OutputStream outputStream = fileOutputStream) {
            if (info != null) {
                Logger.d(TAG, info.toString());
                XmlSerializer newSerializer = Xml.newSerializer();
                // The reader passes the same UTF-8 name to setInput, so both sides agree on the
                // encoding.
                newSerializer.setOutput(outputStream, StandardCharsets.UTF_8.name());
                // Writes the XML declaration with standalone set to true before any element.
                newSerializer.startDocument(null, true);
                newSerializer.startTag(null, XML_TAG_CHIDLREN);
                boolean mStatementAgree = info.getMStatementAgree();
                newSerializer.startTag(null, XML_TAG_STATEMENT_AGREE);
                // String.valueOf writes "true" or "false", the exact strings that
                // Boolean.parseBoolean maps back when reading.
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(mStatementAgree));
                newSerializer.endTag(null, XML_TAG_STATEMENT_AGREE);
                int mTimePosition = info.getMTimePosition();
                newSerializer.startTag(null, XML_TAG_TIME);
                // The position is written as it is; only the reader checks it with
                // isPositionValid.
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(mTimePosition));
                newSerializer.endTag(null, XML_TAG_TIME);
                List<String> mAllowList = info.getMAllowList();
                // A null or empty allow list writes no app element, and reading such a file yields
                // an empty list rather than null.
                if (mAllowList != null && (!mAllowList.isEmpty())) {
                    for (String str : mAllowList) {
                        // Writes one app element per package in list order; the reader appends
                        // them in document order, so order and duplicates survive the round trip.
                        newSerializer.startTag(null, XML_TAG_APP);
                        newSerializer.attribute(null, XML_ATTR_VALUE, str);
                        newSerializer.endTag(null, XML_TAG_APP);
                    }
                }
                boolean mCloseNetwork = info.getMCloseNetwork();
                newSerializer.startTag(null, XML_TAG_NETWORK);
                // Network is written as a boolean here, but the reader holds it as 1 or 0, with 1
                // as the default when the tag is absent.
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(mCloseNetwork));
                newSerializer.endTag(null, XML_TAG_NETWORK);
                newSerializer.startTag(null, XML_TAG_EYE);
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(info.getMTalvaDex()));
                newSerializer.endTag(null, XML_TAG_EYE);
                newSerializer.startTag(null, XML_TAG_LIMIT);
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(info.getMTimeLimt()));
                newSerializer.endTag(null, XML_TAG_LIMIT);
                newSerializer.startTag(null, XML_TAG_FIRST_SETTING);
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(info.getMNeedFirstSetting()));
                newSerializer.endTag(null, XML_TAG_FIRST_SETTING);
                newSerializer.startTag(null, XML_TAG_VERSION_CODE);
                // The reader falls back to 0 when this tag is missing.
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(info.getMVersionCode()));
                newSerializer.endTag(null, XML_TAG_VERSION_CODE);
                newSerializer.startTag(null, XML_TAG_LIMIT_TIME_VALUE);
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(info.getMLimitTimeValue()));
                newSerializer.endTag(null, XML_TAG_LIMIT_TIME_VALUE);
                newSerializer.startTag(null, XML_TAG_DIY_LIMIT_TIME_VALUE);
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(info.getMDiyLimitTimeValue()));
                newSerializer.endTag(null, XML_TAG_DIY_LIMIT_TIME_VALUE);
                newSerializer.startTag(null, XML_TAG_AMBIENT_LIGHT_STATE);
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(info.getMAmbientLightState()));
                newSerializer.endTag(null, XML_TAG_AMBIENT_LIGHT_STATE);
                newSerializer.startTag(null, XML_TAG_SITTING_STATE);
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(info.getMSittingState()));
                newSerializer.endTag(null, XML_TAG_SITTING_STATE);
                newSerializer.startTag(null, XML_TAG_DISTANCE_STATE);
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(info.getMDistanceState()));
                newSerializer.endTag(null, XML_TAG_DISTANCE_STATE);
                newSerializer.startTag(null, XML_TAG_SITTING_FIRST_STATE);
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(info.getMSittingFirstState()));
                newSerializer.endTag(null, XML_TAG_SITTING_FIRST_STATE);
                newSerializer.startTag(null, XML_TAG_DISTANCE_FIRST_STATE);
                newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(info.getMDistanceFirstState()));
                newSerializer.endTag(null, XML_TAG_DISTANCE_FIRST_STATE);
                Boolean launcherIconEnable = info.getLauncherIconEnable();
                // This is the only optional element: a null flag leaves it out, and the reader
                // then returns null again, so an unknown state stays distinct from false.
                if (launcherIconEnable != null) {
                    boolean booleanValue = launcherIconEnable.booleanValue();
                    newSerializer.startTag(null, XML_TAG_LAUNCHER_ICON_ENABLE);
                    newSerializer.attribute(null, XML_ATTR_VALUE, String.valueOf(booleanValue));
                    newSerializer.endTag(null, XML_TAG_LAUNCHER_ICON_ENABLE);
                }
                newSerializer.endTag(null, XML_TAG_CHIDLREN);
                // endDocument closes any open tags and flushes the serializer output before
                // try-with-resources closes the stream.
                newSerializer.endDocument();
                // Returning here skips the "no data." log, which runs only when info is null.
                return;
            }
            Logger.i(TAG, "no data.");
        } catch (IOException e) {
            Logger.e(TAG, "writeBackupState IOException");
        }
    }

    /**
     * Parses the XML written by writeBackupState into a new ChildrenBackupInfo. Tags may come in
     * any order and unknown tags are skipped. A repeated tag keeps its last value, except app,
     * which adds another entry.
     */
    public static final ChildrenBackupInfo readBackupState(Context context, InputStream inputStream) {
        boolean talvaDex;
        Logger.d(TAG, "readBackupState");
        ChildrenBackupInfo childrenBackupInfo = new ChildrenBackupInfo();
        List<String> allowList = new ArrayList<>();
        // If the file has no eye tag, eye protection keeps the device's current setting, or true
        // when no context is given.
        if (context != null) {
            talvaDex = RalraRenUtils.Companion.isProtectEyeOn(context);
        } else {
            talvaDex = true;
        }
        // Defaults for missing tags: false for statement, sitting and distance; 0 for position,
        // version and both limit values; true for limit, first setting, ambient light and the two
        // first-state flags.
        boolean statementAgree = false;
        int timePosition = 0;
        int versionCode = 0;
        int limitTimeValue = 0;
        int diyLimitTimeValue = 0;
        boolean sittingState = false;
        boolean distanceState = false;
        // Held as an int and turned into a boolean only at the end; 1 means the network is closed,
        // matching the true the writer stores.
        int closeNetwork = 1;
        boolean timeLimit = true;
        boolean needFirstSetting = true;
        boolean ambientLightState = true;
        boolean sittingFirstState = true;
        boolean distanceFirstState = true;
        // Stays null unless the file has a launcher_icon_enable tag.
        Boolean launcherIconEnable = null;
        // Values read before a parse error are kept; the stream is always closed.
        try (InputStream stream = inputStream) {
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(stream, StandardCharsets.UTF_8.name());
            // Before the first event the depth is 0, and an end tag reports the depth of its own
            // element, at least 1, so in practice this loop runs until END_DOCUMENT.
            int depth = newPullParser.getDepth();
            while (true) {
                int next = newPullParser.next();
                // In XmlPullParser, 1 is END_DOCUMENT, 3 is END_TAG and 4 is TEXT.
                if (next == 1 || (next == 3 && newPullParser.getDepth() <= depth)) {
                    break;
                }
                // Any event other than an end tag or text that is named children, in practice its
                // start tag, opens the inner loop; elements outside it are ignored.
                if (next != 3 && next != 4 && XML_TAG_CHIDLREN.equals(newPullParser.getName())) {
                    // The children end tag reports this same depth, which is what stops the inner
                    // loop there.
                    int childrenDepth = newPullParser.getDepth();
                    while (true) {
                        int childNext = newPullParser.next();
                        // Start tags at any depth below children are handled, so a setting tag
                        // nested inside another element is still read.
                        if (childNext == 1 || (childNext == 3 && newPullParser.getDepth() <= childrenDepth)) {
                            break;
                        } else if (childNext != 3 && childNext != 4) {
                            String name = newPullParser.getName();
                            // Null when the tag has no value attribute.
                            String attributeValue = newPullParser.getAttributeValue(null, XML_ATTR_VALUE);
                            Logger.d(TAG, "tag = " + name + " value = " + attributeValue);
                            if (name != null) {
                                switch (name) {
                                    case XML_TAG_DIY_LIMIT_TIME_VALUE:
                                        // Integer tags and app tags need a value: a missing one
                                        // throws NullPointerException and a non-number throws
                                        // NumberFormatException, and since neither is caught
                                        // below, the exception leaves this method instead of a
                                        // partial result.
                                        diyLimitTimeValue = Integer.parseInt(Objects.requireNonNull(attributeValue));
                                        break;
                                    case XML_TAG_SITTING_STATE:
                                        // Boolean.parseBoolean gives true only for "true" in any
                                        // letter case, so a missing or other value reads as false,
                                        // not as the default.
                                        sittingState = Boolean.parseBoolean(attributeValue);
                                        break;
                                    case XML_TAG_LAUNCHER_ICON_ENABLE:
                                        // Boxing makes the flag non-null as soon as the tag
                                        // appears, even when its value is absent, which then reads
                                        // as false.
                                        launcherIconEnable = Boolean.valueOf(Boolean.parseBoolean(attributeValue));
                                        break;
                                    case XML_TAG_DISTANCE_FIRST_STATE:
                                        distanceFirstState = Boolean.parseBoolean(attributeValue);
                                        break;
                                    case XML_TAG_AMBIENT_LIGHT_STATE:
                                        ambientLightState = Boolean.parseBoolean(attributeValue);
                                        break;
                                    case XML_TAG_DISTANCE_STATE:
                                        distanceState = Boolean.parseBoolean(attributeValue);
                                        break;
                                    case XML_TAG_VERSION_CODE:
                                        versionCode = Integer.parseInt(Objects.requireNonNull(attributeValue));
                                        break;
                                    case XML_TAG_APP:
                                        // Each app tag appends, so a repeated package name appears
                                        // twice in the list.
                                        allowList.add(Objects.requireNonNull(attributeValue));
                                        break;
                                    case XML_TAG_EYE:
                                        // A stored eye value replaces the device setting picked up
                                        // before parsing.
                                        talvaDex = Boolean.parseBoolean(attributeValue);
                                        break;
                                    case XML_TAG_TIME:
                                        timePosition = Integer.parseInt(Objects.requireNonNull(attributeValue));
                                        break;
                                    case XML_TAG_LIMIT_TIME_VALUE:
                                        limitTimeValue = Integer.parseInt(Objects.requireNonNull(attributeValue));
                                        break;
                                    case XML_TAG_LIMIT:
                                        timeLimit = Boolean.parseBoolean(attributeValue);
                                        break;
                                    case XML_TAG_STATEMENT_AGREE:
                                        statementAgree = Boolean.parseBoolean(attributeValue);
                                        break;
                                    case XML_TAG_SITTING_FIRST_STATE:
                                        sittingFirstState = Boolean.parseBoolean(attributeValue);
                                        break;
                                    case XML_TAG_FIRST_SETTING:
                                        needFirstSetting = Boolean.parseBoolean(attributeValue);
                                        break;
                                    case XML_TAG_NETWORK:
                                        // Example: value="true" gives 1 and later true, while
                                        // value="no" gives 0 and later false.
                                        closeNetwork = Boolean.parseBoolean(attributeValue) ? 1 : 0;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | XmlPullParserException e) {
            Logger.i(TAG, "read data error.");
        }
        childrenBackupInfo.setMStatementAgree(statementAgree);
        // An out-of-range position is dropped, leaving whatever position a new ChildrenBackupInfo
        // starts with; for example -1 is never applied.
        if (isPositionValid(timePosition)) {
            childrenBackupInfo.setMTimePosition(timePosition);
        }
        // Always a list, possibly empty, never null.
        childrenBackupInfo.setMAllowList(allowList);
        childrenBackupInfo.setMCloseNetwork(closeNetwork != 0);
        childrenBackupInfo.setMTalvaDex(talvaDex);
        childrenBackupInfo.setMTimeLimt(timeLimit);
        childrenBackupInfo.setMNeedFirstSetting(needFirstSetting);
        childrenBackupInfo.setMVersionCode(versionCode);
        childrenBackupInfo.setMLimitTimeValue(limitTimeValue);
        childrenBackupInfo.setMDiyLimitTimeValue(diyLimitTimeValue);
        childrenBackupInfo.setMAmbientLightState(ambientLightState);
        childrenBackupInfo.setMSittingState(sittingState);
        childrenBackupInfo.setMDistanceState(distanceState);
        childrenBackupInfo.setMSittingFirstState(sittingFirstState);
        childrenBackupInfo.setMDistanceFirstState(distanceFirstState);
        // Null when the file had no launcher_icon_enable tag, so callers must handle that case.
        childrenBackupInfo.setLauncherIconEnable(launcherIconEnable);
        Logger.d(TAG, childrenBackupInfo.toString());
        return childrenBackupInfo;
    }
}
