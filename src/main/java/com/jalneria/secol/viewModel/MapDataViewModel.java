package com.jalneria.secol.viewModel;

import androidx.lifecycle.ViewModel;

/**
 * Map data shared by the screens; MainActivity owns it.
 */
public class MapDataViewModel extends ViewModel {
}
