/*
 * Checks that ScannerSettings keep every part through a Parcel, a clone and the settings file.
 * changedSettings builds settings that differ from a new ScannerSettings in each part. Gson's JSON
 * form is the comparison, so two settings match when their JSON strings are equal.
 * writeSettingsFile puts Gson JSON where loadSettingsFile reads it, and OlderScannerServiceTest
 * uses it too.
 */
package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;

import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.codeoption.CodeOption;
import com.eltevio.settings.format.Format;
import com.eltevio.settings.ocr.FreeLineOcr;
import com.eltevio.settings.readoption.ReadOption;
import com.eltevio.settings.softwarescanner.H35;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ScannerSettingsTest extends ServiceTestBase {

    private static final Gson GSON = new Gson();

    /** Settings with values changed in every part, each symbology's first flag turned over. */
    static ScannerSettings changedSettings() throws Exception {
        ScannerSettings settings = new ScannerSettings();
        settings.readOption.readMode = ReadOption.ReadMode.CONTINUOUS;
        settings.readOption.decodeTimeout = 900;
        settings.readOption.dataEditProgramming.enabled = true;
        // Reflection walks each public instance field of CodeOption and flips the first public
        // boolean field of that field's type in getFields order. Every symbology changes without
        // being named one by one.
        for (Field field : CodeOption.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                Object symbology = field.get(settings.codeOption);
                for (Field flag : field.getType().getFields()) {
                    if (flag.getType() == boolean.class) {
                        flag.setBoolean(symbology, !flag.getBoolean(symbology));
                        break;
                    }
                }
            }
        }
        settings.format.encodingSet = Format.EncodingSet.Big5;
        settings.indicator.goodReadLed.times = 3;
        settings.indicator.goodReadAudio.enabled = false;
        settings.indicator.readTimeoutAudio.enabled = true;
        settings.indicator.readTimeoutAudio.times = 4;
        settings.indicator.goodReadVibrator.enabled = true;
        settings.indicator.readTimeoutVibrator.duration = 250;
        settings.softwareScanner.h35.keyEventType = H35.KeyEventType.CLIPBOARD;
        settings.softwareScanner.h35.wedge.intentAction = "test.action";
        settings.ocr.freeLineOcr.fontType = FreeLineOcr.FreeLineFontType.MICR_E13B;
        return settings;
    }

    /** Writes the settings as the settings file holds them. */
    static String writeSettingsFile(Context context, String name, ScannerSettings settings) throws Exception {
        // The file goes to settings/<name> under the app's external Documents directory. Only the
        // name is returned, because loadSettingsFile takes the name.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "settings/" + name);
        Files.write(file.toPath(), GSON.toJson(settings).getBytes(StandardCharsets.UTF_8));
        return name;
    }

    @Test
    public void parcelAndCloneKeepEveryPart() throws Exception {
        ScannerSettings settings = changedSettings();
        String json = GSON.toJson(settings);
        // The changed settings must differ from the defaults in JSON; otherwise the equality
        // checks below would prove nothing.
        assertNotEquals(GSON.toJson(new ScannerSettings()), json);

        Parcel parcel = Parcel.obtain();
        settings.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The parcel round trip gives identical JSON, so writeToParcel and CREATOR carry every
        // field.
        assertEquals(json, GSON.toJson(ScannerSettings.CREATOR.createFromParcel(parcel)));
        parcel.recycle();

        ScannerSettings clone = settings.clone();
        assertEquals(json, GSON.toJson(clone));
        // Changing nested fields of the clone leaves the original's JSON unchanged, so the clone
        // does not share these nested parts with the original.
        clone.readOption.dataEditProgramming.enabled = false;
        clone.codeOption.upcA.enabled = true;
        clone.indicator.readTimeoutVibrator.duration = 1;
        clone.softwareScanner.h35.wedge.intentAction = "other";
        clone.ocr.freeLineOcr.enabled = true;
        assertEquals(json, GSON.toJson(settings));
    }

    @Test
    public void settingsFileCarriesEveryPart() throws Exception {
        String json = GSON.toJson(changedSettings());
        call("loadSettingsFile", writeSettingsFile(application, "all.json", changedSettings()));
        // Loading the file makes the service hold exactly the changed settings.
        assertEquals(json, GSON.toJson(scannerService.getSettings()));

        call("saveSettingsFile", "copy.json");
        File copy = new File(application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "settings/copy.json");
        // Saving writes the same JSON back, byte for byte in UTF-8.
        assertEquals(json, new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }
}
