package com.dravozo.dwzrrj.ui.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * 不访问服务器的页面所用
 */
public class EmptyViewModel extends ViewModel {
}
