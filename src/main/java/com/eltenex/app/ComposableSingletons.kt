package com.eltenex.app

import android.Manifest
import android.os.Build

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.eltenex.app.ui.ElteNexApp
import com.eltenex.app.ui.theme.ElteNexTheme

internal object ComposableSingletons {
  internal val appContent: @Composable () -> Unit = {
    // Notifications need a runtime permission from API 33 on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // The result is ignored, so the app shows ElteNexApp whether or not permission is granted.
      val notificationPermissionLauncher =
          rememberLauncherForActivityResult(
              contract =
                  ActivityResultContracts.RequestPermission(),
              onResult = { },
          )
      // The Unit key makes the request run once on first composition, not on every recomposition.
      LaunchedEffect(
        key1 = Unit,
        block = {
          notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        },
      )
    }
    ElteNexApp()
  }

  internal val themedAppContent: @Composable () -> Unit = {
    ElteNexTheme(appContent)
  }
}
