/*
 * Keeps a map from server url to DM80 uuid in memory and mirrors it to a JSON file. The map is
 * loaded once, when the object is built, and every add or remove rewrites the whole file. A single
 * shared instance is created by init and read through getInstance. Connection reads that instance
 * when its fields are set, so init must run before any Connection is constructed.
 */
package se.dravavia.tesapp.tesrest.tes.connection;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

import se.dravavia.tesapp.tesrest.Preconditions;
import timber.log.Timber;

/**
 * Persists the DM80 uuid of each server url to a file.
 */
public class Dm80UuidPersister {

    /**
     * Stays null until init runs, and getInstance returns it as is.
     */
    public static Dm80UuidPersister sInstance;
    public final static String SAVE_FILE = "tes_app_save_file.txt";

    public LinkedTreeMap<String, String> mUrlToUUidMap;
    public final File mSaveFile;

    public Dm80UuidPersister(String filePath) {
        mSaveFile = new File(filePath);
        Type saveMapType = new TypeToken<LinkedTreeMap<String, String>>(){}.getType();
        try {
            // If the file is missing, unreadable or not valid JSON, the map stays null here and
            // the check below replaces it with an empty map.
            mUrlToUUidMap = new Gson().fromJson(readFile(),
                    saveMapType);
        } catch (JsonSyntaxException e) {}
        if (mUrlToUUidMap == null) {
            mUrlToUUidMap = new LinkedTreeMap<>();
        }
    }

    public static synchronized Dm80UuidPersister getInstance() {
        return sInstance;
    }

    public static void init(String filePath) {
        sInstance = new Dm80UuidPersister(filePath + "/" + SAVE_FILE);
    }

    /**
     * Lines are joined with no separator between them. An IOException ends reading and returns
     * whatever text was read so far.
     */
    private String readFile() {

        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(mSaveFile));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
        }
        catch (IOException e) {
        }

        return text.toString();
    }

    /**
     * Deletes and recreates the file, then writes the full map as JSON. A failure is logged and
     * rethrown to the caller.
     */
    private void writeMap() throws IOException {
        mSaveFile.delete();
        try {
            mSaveFile.createNewFile();
            Gson gson = new Gson();
            FileOutputStream outputStream = new FileOutputStream(mSaveFile);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
            outputStreamWriter.append(gson.toJson(mUrlToUUidMap));
            outputStreamWriter.close();
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            Timber.e("Could not write to save file!");
            throw e;
        }
    }

    /**
     * A url that is already stored has its uuid replaced.
     */
    public synchronized void add(String uUid, String url) throws IOException {
        Preconditions.notNull(uUid, "dm80uuid");
        Preconditions.notNull(url, "url");
        mUrlToUUidMap.put(url, uUid);
        writeMap();
    }

    /**
     * Returns null for a url that was never stored.
     */
    public synchronized String getUuid(String url) {
        return mUrlToUUidMap
                .get(url);
    }

    /**
     * Removing a url that is not stored still rewrites the file.
     */
    public synchronized void remove(String url) throws IOException {
        Preconditions.notNull(url, "url");
        mUrlToUUidMap.remove(url);
        writeMap();
    }
}
