package com.lanlaria.uwaa.utils.gallery

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Horizontal gallery list whose snapped item sits at the start (see StartSnapHelper). */
class StartPositionGalleryLayoutManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
