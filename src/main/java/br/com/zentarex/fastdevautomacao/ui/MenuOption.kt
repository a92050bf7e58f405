package br.com.zentarex.fastdevautomacao.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Equality compares label, icon and id.
 */
internal data class MenuOption(val label: String, val icon: ImageVector, val id: String)
