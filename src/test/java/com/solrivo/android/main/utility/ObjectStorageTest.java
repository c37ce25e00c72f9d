/*
 * Round-trips the objects ObjectStorage keeps in the app's files: an McqModel, a list saved as
 * "com" and a String saved as "imp". Loads must return null before any save. Saved values must
 * come back equal, including each choice's checked flag and the answers array. Deleting one object
 * must leave the others in place.
 */
package com.solrivo.android.main.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import model.McqChoice;
import model.McqModel;

@RunWith(RobolectricTestRunner.class)
public class ObjectStorageTest {

    @Test
    public void savedObjectsLoadBackAndAreGoneAfterDelete() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is saved yet, so both loads return null rather than throwing.
        assertNull(ObjectStorage.loadMcqModel(context));
        assertNull(ObjectStorage.loadComObj(context));

        McqChoice choice = new McqChoice("glad");
        choice.setChecked(true);
        ObjectStorage.saveMcqModel(new McqModel("Happy means?", Arrays.asList(choice, new McqChoice("sad")), new int[]{0}), context);
        // The model is written to the "mcq_model.obj" path that AppConstants.getFilePath resolves.
        assertTrue(new File(AppConstants.getFilePath(context, "mcq_model.obj")).exists());
        McqModel loaded = (McqModel) ObjectStorage.loadMcqModel(context);
        assertEquals("Happy means?", loaded.getQuestion());
        assertEquals("glad", loaded.getChoices().get(0).getText());
        assertTrue(loaded.getChoices().get(0).isChecked());
        assertFalse(loaded.getChoices().get(1).isChecked());
        assertArrayEquals(new int[]{0}, loaded.getAnswers());

        ArrayList<String> com = new ArrayList<>(Arrays.asList("book", "water"));
        assertTrue(ObjectStorage.saveComObj(com, context));
        assertTrue(ObjectStorage.saveImpObj("imp", context));
        assertEquals(com, ObjectStorage.loadComObj(context));
        assertEquals("imp", ObjectStorage.loadImpObj(context));

        assertTrue(ObjectStorage.deleteMcqModel(context));
        assertTrue(ObjectStorage.deleteComObj(context));
        assertNull(ObjectStorage.loadMcqModel(context));
        assertNull(ObjectStorage.loadComObj(context));
        // Deleting the mcq and com objects leaves the imp object loadable.
        assertEquals("imp", ObjectStorage.loadImpObj(context));
        // A second delete of an object already removed returns false.
        assertFalse(ObjectStorage.deleteComObj(context));
    }
}
