package com.zalveren.miaolive.util

import android.content.Context
import java.util.Locale

/**
 * Applies the language chosen in the settings (the code kept under "language_type" in the
 * "multi_language" prefs) to the app's resources; with none chosen the system's language stays.
 */
class MultiLanguageService {
    companion object {
        fun updateLocale(context: Context) {
            applyLanguage(context.applicationContext)
        }

        fun applyLanguage(context: Context) {
            val code = context.getSharedPreferences("multi_language", Context.MODE_PRIVATE).getString("language_type", null)
            if (code.isNullOrEmpty()) return
            val locale = Locale(code)
            Locale.setDefault(locale)
            val resources = context.resources
            val config = resources.configuration
            config.setLocale(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}
