package br.com.zentarex.fastdevautomacao.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private to this file; equality compares label, icon and id.
 */
private data class MenuOption(val label: String, val icon: ImageVector, val id: String)
