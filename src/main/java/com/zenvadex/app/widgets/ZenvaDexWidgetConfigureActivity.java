/*
 * Configuration screen for a single widget instance. It first settles the widget kind and family
 * mode, then loads global settings, saved profiles and this widget's overrides from
 * WidgetRepository, and builds the whole form in code inside a ScrollView. Each choice is
 * preselected from the widget's override, falling back to the global setting, and every label
 * switches to Arabic when the settings language is "ar". Saving is handed to
 * SaveConfigClickListener, which receives the spinners, the checkbox and key lists whose order
 * matches the displayed labels; Cancel uses CloseClickListener.
 */
package com.zenvadex.app.widgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.media.a_2;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import checks.ObjectUtils;

import collections.ListFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import text.StringUtils;

import app.widget.CloseClickListener;
import app.widget.SaveConfigClickListener;
import app.widget.WidgetConfig;
import app.widget.WidgetKind;
import app.widget.WidgetProfile;
import app.widget.WidgetRepository;
import app.widget.WidgetSettings;

public final class ZenvaDexWidgetConfigureActivity
    extends Activity {

    /**
     * Stays invalid unless the launch intent carries an appWidgetId extra, and an invalid id ends
     * the activity at once.
     */
    public int appWidgetId =
        AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * True when the intent asks for family mode, or, when the kind falls back to the provider
     * class name, when that name contains "Family". It hides both the profile picker and the
     * sparkline option.
     */
    public boolean isFamily;
    public WidgetRepository repository;
    /**
     * Settled in onCreate; it decides whether the sparkline option is shown.
     */
    public WidgetKind widgetKind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 0 is RESULT_CANCELED. It is set first so that leaving early, including the missing-id
        // exit below, reports a cancelled configuration.
        setResult(0);

        Intent intent = getIntent();
        appWidgetId = (intent != null)
            ? intent.getIntExtra(
            "appWidgetId",
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
            : AppWidgetManager.INVALID_APPWIDGET_ID;

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        Context appContext =
            Objects.requireNonNull(getApplicationContext());

        repository = new WidgetRepository(appContext);

        Intent intent2 = getIntent();

        isFamily =
            (intent2 != null
                && intent2.getBooleanExtra(
                "com.zenvadex.app.widget.FAMILY",
                false
            )
            );

        Intent intent3 = getIntent();
        String kindRaw = intent3 != null
            ? intent3.getStringExtra("com.zenvadex.app.widget.KIND")
            : null;

        if (kindRaw != null) {
            try {
                // valueOf throws for a name that is not an enum constant. The failure is swallowed
                // and widgetKind stays null, which sends control into the class-name fallback.
                widgetKind = WidgetKind.valueOf(kindRaw);
            } catch (Throwable ignored) {
            }
        }

        // Working value that is written back to the field once a kind is settled.
        WidgetKind trustedKind = widgetKind;

        // Without a usable kind extra, derive kind and family mode from the provider class name.
        if (trustedKind == null) {
            AppWidgetManager manager =
                AppWidgetManager.getInstance(this);

            AppWidgetProviderInfo info =
                manager.getAppWidgetInfo(appWidgetId);

            ComponentName providerComponent =
                (info != null) ? info.provider : null;

            String providerClass =
                (providerComponent != null)
                    ? providerComponent.getClassName()
                    : null;

            if (providerClass == null) {
                providerClass = "";
            }

            // The family flag from the intent is kept; the class name can only turn it on, never
            // off.
            isFamily =
                isFamily
                    || StringUtils.contains(
                    providerClass,
                    "Family"
                );

            // Compact is checked before Detailed and anything else becomes WIDE. Example:
            // ZenvaDexFamilyWidgetProvider gives WIDE with family mode on.
            if (StringUtils.contains(
                providerClass,
                "Compact")
            ) {
                trustedKind = WidgetKind.COMPACT;
            } else if (StringUtils.contains(
                providerClass,
                "Detailed")
            ) {
                trustedKind = WidgetKind.DETAILED;
            } else {
                trustedKind = WidgetKind.WIDE;
            }
        }

        widgetKind = trustedKind;

        WidgetRepository repo1 = repository;

        if (repo1 == null) {
            ObjectUtils.throwNullParameter("repository");
            throw null;
        }

        // Global settings snapshot for this widget; its values are the fallbacks wherever an
        // override field is null.
        WidgetSettings settings = WidgetRepository.loadSnapshot(
            repo1,
            appWidgetId,
            2
        ).settings;

        // Every label on this screen picks Arabic or English from this single flag.
        boolean arabic = settings.languageCode.equals("ar");

        WidgetRepository repo2 = repository;

        if (repo2 == null) {
            ObjectUtils.throwNullParameter("repository");
            throw null;
        }

        List<WidgetProfile> profiles =
            repo2.loadProfiles();

        WidgetRepository repo3 = repository;

        if (repo3 == null) {
            ObjectUtils.throwNullParameter("repository");
            throw null;
        }

        // Per-widget overrides; each field is null when nothing was saved for it.
        WidgetConfig overrides =
            repo3.loadProfileOverrides(appWidgetId);

        // Vertical root (orientation 1) with padding and a dark background.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(1);

        root.setPadding(32, 28, 32, 28);
        root.setBackgroundColor(Color.rgb(18, 18, 18));

        // Title: color -1 is white, and defaults 24 (bits 8 and 16) drops both paddings, which
        // gives 22sp bold text with no padding.
        root.addView(
            createLabel(
                this,
                arabic
                    ? "تخصيص الويدجت"
                    : "Customize widget",
                -1,
                0,
                0,
                24
            )
        );

        // Subtitle: defaults 38 is bits 2, 4 and 32, which gives 14sp grey regular text with
        // padTop 8 and padBottom 20. The color argument 0 is ignored.
        root.addView(
            createLabel(
                this,
                arabic
                    ? "هذه الإعدادات تخص هذا الويدجت فقط."
                    : "These settings apply only to this widget instance.",
                0,
                8,
                20,
                38
            )
        );

        // Created even in family mode so it can always be passed to the save listener, but it is
        // added to the layout only when not in family mode.
        Spinner profileSpinner = new Spinner(this);
        List<String> dropLabels = null;

        if (!isFamily) {
            root.addView(
                createHeader(
                    arabic
                        ? "الحساب المعروض"
                        : "Displayed profile"
                )
            );

            // With no profiles the spinner shows one placeholder label, and the match loop below
            // has nothing to scan, so no selection is made.
            if (profiles.isEmpty()) {
                dropLabels =
                    a_2.listOf(
                        arabic
                            ? "افتح ZenvaDex للإعداد"
                            : "Open ZenvaDex first"
                    );
            } else {
                dropLabels = new ArrayList<>(
                    profiles.size()
                );

                List<String> target = dropLabels;

                for (WidgetProfile profile : profiles) {
                    target.add(profile.name);
                }
            }

            profileSpinner.setAdapter(
                createAdapter(dropLabels)
            );

            // The override wins over the global selection. If no profile id matches, the spinner
            // keeps its first item.
            String selectedProfileId =
                (overrides.profileId != null)
                    ? overrides.profileId
                    : settings.selectedProfileId;

            int selectedIndex = -1;

            for (int index = 0; index < profiles.size(); index++) {
                if (profiles.get(index)
                    .profileId.equals(selectedProfileId)) {
                    selectedIndex = index;
                    break;
                }
            }

            if (selectedIndex >= 0) {
                profileSpinner.setSelection(selectedIndex);
            }

            root.addView(profileSpinner);
        }

        root.addView(
            createHeader(
                arabic
                    ? "الخلفية"
                    : "Background"
            )
        );

        // From here on dropLabels holds the background style keys rather than the profile names,
        // and this is the list the save listener receives in that position.
        dropLabels =
            ListFactory.listOf(
                "deepDark",
                "pureBlack",
                "profileTint",
                "statusTint"
            );

        Spinner backgroundSpinner = new Spinner(this);

        // Labels must stay in the same order as the keys, because positions pair by index:
        // position 1 shows "Black" and matches "pureBlack".
        backgroundSpinner.setAdapter(
            createAdapter(
                arabic
                    ? ListFactory.listOf(
                    "داكن",
                    "أسود",
                    "لون الحساب",
                    "لون الحالة"
                )
                    : ListFactory.listOf(
                    "Dark",
                    "Black",
                    "Profile tint",
                    "Status tint"
                )
            )
        );

        // Example: an override of "statusTint" selects index 3. A value that is not among the keys
        // gives -1, and the selection falls back to the first entry.
        int backgroundIndex = dropLabels.indexOf(
            overrides.backgroundStyle != null
                ? overrides.backgroundStyle
                : settings.widgetBackgroundStyle
        );

        backgroundSpinner.setSelection(
            (backgroundIndex >= 0) ? backgroundIndex : 0
        );

        root.addView(backgroundSpinner);

        root.addView(
            createHeader(
                arabic
                    ? "لون التمييز"
                    : "Accent color"
            )
        );

        List<String> accentKeys = ListFactory.listOf(
            "status",
            "profile",
            "monochrome"
        );

        Spinner accentSpinner = new Spinner(this);

        accentSpinner.setAdapter(
            createAdapter(
                arabic
                    ? ListFactory.listOf(
                    "حسب الحالة",
                    "لون الحساب",
                    "أبيض"
                )
                    : ListFactory.listOf(
                    "Status",
                    "Profile",
                    "Monochrome"
                )
            )
        );

        // Same rule as the background: the override, else the global accent style, else position
        // 0.
        int accentIndex = accentKeys.indexOf(
            overrides.accentStyle != null
                ? overrides.accentStyle
                : settings.widgetAccentStyle
        );

        accentSpinner.setSelection(
            (accentIndex >= 0) ? accentIndex : 0
        );

        root.addView(accentSpinner);

        root.addView(
            createHeader(
                arabic
                    ? "كثافة العرض"
                    : "Display density"
            )
        );

        List<String> densityKeys = ListFactory.listOf(
            "glance",
            "balanced",
            "detailed"
        );

        Spinner densitySpinner = new Spinner(this);

        densitySpinner.setAdapter(
            createAdapter(
                arabic
                    ? ListFactory.listOf(
                    "لمحة",
                    "متوازن",
                    "مفصل"
                )
                    : ListFactory.listOf(
                    "Glance",
                    "Balanced",
                    "Detailed"
                )
            )
        );

        int densityIndex = densityKeys.indexOf(
            overrides.contentDensity != null
                ? overrides.contentDensity
                : settings.widgetContentDensity
        );

        densitySpinner.setSelection(
            (densityIndex >= 0) ? densityIndex : 0
        );

        root.addView(densitySpinner);

        root.addView(
            createHeader(
                arabic
                    ? "شكل الودجت"
                    : "Widget face"
            )
        );

        List<String> faceKeys = ListFactory.listOf(
            "official",
            "simple",
            "sport",
            "kid",
            "caregiver"
        );

        Spinner faceSpinner = new Spinner(this);

        faceSpinner.setAdapter(
            createAdapter(
                arabic
                    ? ListFactory.listOf(
                    "رسمي",
                    "بسيط",
                    "رياضي",
                    "أطفال",
                    "مرافق"
                )
                    : ListFactory.listOf(
                    "Official",
                    "Simple",
                    "Sport",
                    "Kids",
                    "Caregiver"
                )
            )
        );

        // Unlike the other choices, the face falls back to "official" instead of to a global
        // setting.
        int faceIndex = faceKeys.indexOf(
            (overrides.faceStyle != null)
                ? overrides.faceStyle
                : "official"
        );

        faceSpinner.setSelection(
            (faceIndex >= 0) ? faceIndex : 0
        );

        root.addView(faceSpinner);

        CheckBox sparklineCheck =
            new CheckBox(this);

        sparklineCheck.setText(
            arabic
                ? "إظهار المسار المصغر"
                : "Show sparkline"
        );

        sparklineCheck.setTextColor(Color.WHITE);

        // A null override takes the global sparkline flag.
        sparklineCheck.setChecked(
            (overrides.showSparkline != null)
                ? overrides.showSparkline
                : settings.widgetShowSparkline
        );

        // 0 is VISIBLE and 8 is GONE. The option appears only for widgets that are neither family
        // nor compact, and when gone it takes no space, although its checked state is still set
        // and passed to the save listener.
        sparklineCheck.setVisibility(
            (!isFamily
                && widgetKind != WidgetKind.COMPACT
            )
                ? 0
                : 8
        );

        root.addView(sparklineCheck);

        LinearLayout actionRow = new LinearLayout(this);
        actionRow.setOrientation(0);
        actionRow.setGravity(8388613);
        actionRow.setPadding(0, 28, 0, 0);

        Button cancelBtn = new Button(this);

        cancelBtn.setText(
            arabic
                ? "إلغاء"
                : "Cancel"
        );

        cancelBtn.setOnClickListener(
            new CloseClickListener(this)
        );

        actionRow.addView(cancelBtn);

        Button saveBtn = new Button(this);

        saveBtn.setText(
            arabic
                ? "حفظ"
                : "Save"
        );

        // Each spinner is passed next to its key list, along with the profiles and the profile
        // spinner even when that spinner is hidden.
        saveBtn.setOnClickListener(
            new SaveConfigClickListener(
                this,
                profiles,
                profileSpinner,
                dropLabels,
                backgroundSpinner,
                accentKeys,
                accentSpinner,
                densityKeys,
                densitySpinner,
                faceKeys,
                faceSpinner,
                sparklineCheck
            )
        );

        actionRow.addView(saveBtn);

        root.addView(actionRow);

        // The ScrollView wraps the form so every section stays reachable on short screens.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);

        setContentView(scroll);
    }

    /**
     * Section header: green, with padTop 18 and padBottom 6. defaults 2 makes it 14sp, and it
     * stays bold.
     */
    public TextView createHeader(
        String label) {
        return createLabel(
            this,
            label,
            Color.rgb(48, 209, 88),
            18,
            6,
            2
        );
    }

    /**
     * Raw ArrayAdapter over the given labels using the platform's spinner item and dropdown
     * layouts; list order becomes spinner position order.
     */
    public ArrayAdapter createAdapter(List labels) {
        ArrayAdapter adapter =
            new ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                labels
            );

        adapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item
        );

        return adapter;
    }

    // Bits in defaults select the default for a parameter: 2 small text, 4 grey color,
    // 8 no top padding, 16 no bottom padding, 32 regular weight.
    public static TextView createLabel(
        ZenvaDexWidgetConfigureActivity ctx,
        String content,
        int color,
        int padTop,
        int padBottom,
        int defaults) {

        float sp = ((defaults & 2) != 0)
            ? 14.0f
            : 22.0f;

        int textColor = ((defaults & 4) != 0)
            ? Color.rgb(184, 184, 184)
            : color;

        int top = ((defaults & 8) != 0)
            ? 0
            : padTop;

        int bottom = ((defaults & 16) != 0)
            ? 0
            : padBottom;

        boolean applyBold =
            (defaults & 32) == 0;

        // setTextSize(float) reads scaled pixels while setPadding takes raw pixels, so the text
        // scales with the font setting but the paddings do not.
        TextView textView = new TextView(ctx);
        textView.setText(content);
        textView.setTextSize(sp);
        textView.setTextColor(textColor);
        textView.setPadding(0, top, 0, bottom);

        if (applyBold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        return textView;
    }
}
