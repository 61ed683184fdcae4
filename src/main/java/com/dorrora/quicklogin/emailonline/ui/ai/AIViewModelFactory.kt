package com.dorrora.quicklogin.emailonline.ui.ai

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * AIViewModel takes the Application, so the screens hand this factory to viewModels().
 */
class AIViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns an AIViewModel whatever class is asked for, so hand this factory only to
        // AIViewModel.
        return AIViewModel(application) as T
    }
}
