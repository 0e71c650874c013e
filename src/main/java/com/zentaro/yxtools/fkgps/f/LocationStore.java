/*
 * A save reads the whole list file, drops every entry whose name equals the new entry's name,
 * appends the entry and rewrites the file. The method is synchronized on the class, so two saves
 * in one process cannot interleave their read-modify-write.
 */
package com.zentaro.yxtools.fkgps.f;

import com.zentaro.yxtools.App;
import com.zentaro.yxtools.fkgps.c.a.Looooooo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the saved places as one serialized list in the app's files folder. Saving an entry
 * replaces the one of the same name.
 */
public class LocationStore {

    public static final String FILE_NAME = "locations";

    @SuppressWarnings("unchecked")
    public static synchronized void save(Looooooo entry) {
        File file = new File(App.getContext().getFilesDir(), FILE_NAME);
        List<Looooooo> entries = new ArrayList<>();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // If the read throws, entries keeps the empty list. An unreadable file is
                // therefore logged and then overwritten by a list holding only the new entry.
                entries = (List<Looooooo>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The loop walks backwards so that removing an index does not skip the element after it.
        // All same-name entries go, and the new entry ends up last. Stored entries must have
        // non-null names, because getName is called on them.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).getName().equals(entry.getName())) {
                entries.remove(i);
            }
        }
        entries.add(entry);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(entries);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
