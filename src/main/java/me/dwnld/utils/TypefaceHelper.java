/*
 * Keeps a static map from style name to Typeface for the bundled fonts. loadFonts creates every
 * font from the assets folder "fonts/" off the main thread, pairing entry i of fontNames with the
 * file that getFontFileName(i) returns. It then hands the finished map to the main thread, which
 * copies it into typefaces. getFontByName and getTypefaces only read that map, so before loading
 * finishes they find nothing. The shared index between fontNames and the switch is the only link
 * from a name to its file, so both must change together.
 */
package me.dwnld.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TypefaceHelper {

    /**
     * Written only in onPostExecute, and its iteration order follows fontNames.
     */
    private static final LinkedHashMap<String, Typeface> typefaces = new LinkedHashMap<>();
    /**
     * Style names used as map keys; a name's position is its index into getFontFileName, and the
     * trailing numbers mark that index. Some names load a file from another family or weight:
     * Helvetica (30) loads Roboto-Regular.ttf, and Baskerville-SemiBold (16) loads the same file
     * as Baskerville-Bold (14).
     */
    private static String[] fontNames = {
            "AbrilDisplay-Bold",      //0
            "Avenir-Black",           //1
            "Avenir-BlackOblique",    //2
            "Avenir-Book",            //3
            "Avenir-BookOblique",     //4
            "Avenir-Heavy",           //5
            "Avenir-HeavyOblique",    //6
            "Avenir-Light",           //7
            "Avenir-LightOblique",    //8
            "Avenir-Medium",          //9
            "Avenir-MediumOblique",   //10
            "Avenir-Oblique",         //11
            "Avenir-Roman",           //12
            "Baskerville",            //13
            "Baskerville-Bold",       //14
            "Baskerville-Italic",     //15
            "Baskerville-SemiBold",   //16
            "Baskerville-SemiBoldItalic", //17
            "CenturyGothic",              //18
            "CenturyGothic-Bold",         //19
            "CenturyGothic-BoldItalic",   //20
            "CenturyGothic-Italic",       //21
            "Futura-Bold",                //22
            "Futura-BoldOblique",         //23
            "Futura-Book",                //24
            "Futura-BookOblique",         //25
            "Futura-ExtraBold",           //26
            "Futura-ExtraBoldOblique",    //27
            "Gotham-Black",               //28
            "Gotham-BlackItalic",         //29
            "Helvetica",                  //30
            "Helvetica-Bold",             //31
            "Helvetica-BoldOblique",      //32
            "Helvetica-Light",            //33
            "Helvetica-LightOblique",     //34
            "Helvetica-Oblique",          //35
            "Interstate-Black",           //36
            "Interstate-Bold",            //37
            "Interstate-Regular",         //38
            "Interstate-RegularItalic",   //39
            "Lora-Bold",                  //40
            "Lora-BoldItalic",            //41
            "Lora-Italic",                //42
            "Lora-Regular",               //43
            "LyonDisplay-Bold",           //44
            "LyonDisplay-BoldItalic",     //45
            "LyonText-Bold",              //46
            "LyonText-BoldItalic",        //47
            "LyonText-Regular",           //48
            "LyonText-RegularItalic",     //49
            "PTSerif-Bold",               //50
            "PTSerif-BoldItalic",         //51
            "PTSerif-Italic",             //52
            "PTSerif-Regular",            //53
            "CircularStd-Bold",           //54
            "CircularStd-Book",           //55
            "CircularStd-Medium",         //56
    };


    /**
     * Maps a fontNames index to a file name under fonts/. An index outside 0 to 56 hits no case
     * and returns null, so a name appended to fontNames without a new case makes loadFonts ask for
     * "fonts/null" and the load fails.
     */
    public static String getFontFileName(int index) {
        String name = null;
        switch (index) {
            case 0:
                // Index 0, AbrilDisplay-Bold, loads the AbrilFatface-Regular file.
                name = "AbrilFatface-Regular.ttf";
                break;
            case 1:
                name = "Avenir-Black.ttf";
                break;
            case 2:
                name = "Avenir-BlackOblique.ttf";
                break;
            case 3:
                name = "Avenir-Book.ttf";
                break;
            case 4:
                name = "Avenir-BookOblique.ttf";
                break;
            case 5:
                name = "Avenir-Heavy.ttf";
                break;
            case 6:
                name = "Avenir-HeavyOblique.ttf";
                break;
            case 7:
                name = "Avenir-Light.ttf";
                break;
            case 8:
                name = "Avenir-LightOblique.ttf";
                break;
            case 9:
                name = "Avenir-Medium.ttf";
                break;
            case 10:
                name = "Avenir-MediumOblique.ttf";
                break;
            case 11:
                name = "Avenir-Oblique.ttf";
                break;
            case 12:
                name = "Avenir-Roman.ttf";
                break;
            case 13:
                // Indices 13 to 17 all use LibreBaskerville files; 16 and 17 reuse the Bold and
                // Italic files.
                name = "LibreBaskerville-Regular.ttf";
                break;
            case 14:
                name = "LibreBaskerville-Bold.ttf";
                break;
            case 15:
                name = "LibreBaskerville-Italic.ttf";
                break;
            case 16:
                name = "LibreBaskerville-Bold.ttf";
                break;
            case 17:
                name = "LibreBaskerville-Italic.ttf";
                break;
            case 18:
                name = "CenturyGothic.ttf";
                break;
            case 19:
                name = "CenturyGothic-Bold.ttf";
                break;
            case 20:
                name = "CenturyGothic-BoldItalic.ttf";
                break;
            case 21:
                name = "CenturyGothic-Italic.ttf";
                break;
            case 22:
                name = "Futura-Bold.ttf";
                break;
            case 23:
                name = "Futura-BoldOblique.ttf";
                break;
            case 24:
                name = "Futura-Book.ttf";
                break;
            case 25:
                name = "Futura-BookOblique.ttf";
                break;
            case 26:
                name = "Futura-ExtraBold.ttf";
                break;
            case 27:
                name = "Futura-ExtraBoldOblique.ttf";
                break;
            case 28:
                name = "Gotham-Black.ttf";
                break;
            case 29:
                name = "Gotham-BlackItalic.ttf";
                break;
            case 30:
                // Indices 30 to 35, the Helvetica names, load Roboto files; 35, Helvetica-Oblique,
                // loads Roboto-MediumItalic.
                name = "Roboto-Regular.ttf";
                break;
            case 31:
                name = "Roboto-Bold.ttf";
                break;
            case 32:
                name = "Roboto-BoldItalic.ttf";
                break;
            case 33:
                name = "Roboto-Light.ttf";
                break;
            case 34:
                name = "Roboto-LightItalic.ttf";
                break;
            case 35:
                name = "Roboto-MediumItalic.ttf";
                break;
            case 36:
                name = "Interstate-Black.ttf";
                break;
            case 37:
                name = "Interstate-Bold.ttf";
                break;
            case 38:
                name = "Interstate-Regular.ttf";
                break;
            case 39:
                name = "Interstate-RegularItalic.ttf";
                break;
            case 40:
                name = "Lora-Bold.ttf";
                break;
            case 41:
                name = "Lora-BoldItalic.ttf";
                break;
            case 42:
                name = "Lora-Italic.ttf";
                break;
            case 43:
                name = "Lora-Regular.ttf";
                break;
            case 44:
                name = "LyonDisplay-Bold.ttf";
                break;
            case 45:
                name = "LyonDisplay-BoldItalic.ttf";
                break;
            case 46:
                name = "LyonText-Bold.ttf";
                break;
            case 47:
                name = "LyonText-BoldItalic.ttf";
                break;
            case 48:
                name = "LyonText-Regular.ttf";
                break;
            case 49:
                name = "LyonText-RegularItalic.ttf";
                break;
            case 50:
                name = "PTSerif-Bold.ttf";
                break;
            case 51:
                name = "PTSerif-BoldItalic.ttf";
                break;
            case 52:
                name = "PTSerif-Italic.ttf";
                break;
            case 53:
                name = "PTSerif-Regular.ttf";
                break;
            case 54:
                // Indices 54 to 56 are .otf files; every other case is .ttf.
                name = "CircularStd-Bold.otf";
                break;
            case 55:
                name = "CircularStd-Book.otf";
                break;
            case 56:
                name = "CircularStd-Medium.otf";
                break;
        }
        return name;
    }

    /**
     * Loads all fonts from the assets on a background thread; the map that the UI reads is filled
     * on the main thread once they are loaded.
     */
    public static void loadFonts(final Context baseContext) {
        // Each call starts a new task that reloads all 57 fonts. putAll then overwrites entries
        // under the same names, so repeated calls do not grow the map.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // baseContext stays referenced by the anonymous task until the task finishes.
                Resources r = baseContext.getResources();
                AssetManager am = r.getAssets();

                // Fonts are collected in a local map, so doInBackground never touches the shared
                // typefaces map.
                LinkedHashMap<String, Typeface> loaded = new LinkedHashMap<>();
                // Fonts load one after another; i = 3, for example, reads fonts/Avenir-Book.ttf
                // under the key Avenir-Book.
                for (int i = 0; i < fontNames.length; i++) {
                    loaded.put(fontNames[i], Typeface.createFromAsset(am, "fonts/" + getFontFileName(i)));
                }
                return loaded;
            }

            @Override
            protected void onPostExecute(Object loaded) {
                // Runs on the main thread once doInBackground returns. The unchecked cast holds
                // because doInBackground always returns a LinkedHashMap of this type. A cancelled
                // task never reaches this method, so nothing is stored.
                typefaces.putAll((LinkedHashMap<String, Typeface>) loaded);
            }
        }.execute();
    }

    /**
     * Returns null for a name not in fontNames, or for any name before loadFonts has finished;
     * keys are matched case-sensitively.
     */
    public static Typeface getFontByName(String name) {
        return typefaces.get(name);
    }
    /**
     * Returns the live map, not a copy, so callers see fonts stored later, and any change they
     * make alters what getFontByName returns.
     */
    public static HashMap<String, Typeface> getTypefaces() {
        return typefaces;
    }
}
