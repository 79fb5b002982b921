package com.zenvadex.app.settings;

import static org.junit.Assert.assertEquals;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;

import app.credentials.WidgetHelper;

import org.junit.Test;

public class PreferenceSummaryTest {
    @Test
    public void theSummaryShowsTheEditTextAndTheChosenListEntry() {
        EditTextPreference editText = new EditTextPreference();
        editText.setText("Kitchen tablet");
        assertEquals("Kitchen tablet", new WidgetHelper(4).summaryText(editText).toString());

        ListPreference list = new ListPreference();
        list.setEntries(new CharSequence[]{"mg/dL", "mmol/L"});
        list.setEntryValues(new CharSequence[]{"mgdl", "mmol"});
        list.setValue("mmol");
        assertEquals("mmol/L", new WidgetHelper(0).summaryText(list).toString());
    }
}
