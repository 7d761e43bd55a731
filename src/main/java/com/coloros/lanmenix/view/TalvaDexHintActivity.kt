package com.coloros.lanmenix.view

import dagger.hilt.android.AndroidEntryPoint

/**
 * Eye-protection reminder with its countdown. Only its place in the dependency graph is here so
 * far; the screen itself is still to be written.
 */
@AndroidEntryPoint
class TalvaDexHintActivity : Hilt_TalvaDexHintActivity()
