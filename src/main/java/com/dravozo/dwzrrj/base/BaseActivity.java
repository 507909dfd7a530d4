/*
 * Shared base for activities. onCreate sets the layout, binds ButterKnife views, injects ARouter
 * fields, creates the view model named by the subclass's type argument, then calls initView,
 * initViewModel and initData in that order. EventBus registration happens only when the concrete
 * class has a public @Subscribe method, and onDestroy undoes both the registration and the view
 * binding. Subclasses can therefore use bound views in initView, and observers set in
 * initViewModel are in place before initData starts requests.
 */
package com.dravozo.dwzrrj.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.core.AutowiredServiceImpl;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.dravozo.dwzrrj.R;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity<VM extends ViewModel> extends AppCompatActivity {

    protected VM viewModel;
    private Unbinder unbinder;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId is called before the subclass's initView, so it must not depend on state set
        // there.
        setContentView(layoutId());
        // Needs the content view set first; @BindView fields and @OnClick handlers are wired here.
        unbinder = ButterKnife.bind(this);
        AutowiredService autowiredService = new AutowiredServiceImpl();
        autowiredService.init(this);
        autowiredService.autowire(this);
        // Reads VM from the direct superclass's generic type, e.g. StartActivity extends
        // BaseActivity<MainViewModel> gives MainViewModel.class. A class that extends a subclass
        // of BaseActivity has no parameterized direct superclass, and the cast throws.
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        // Scoped to this activity, so the same instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(vmClass);
        initView(savedInstanceState);
        initViewModel();
        initData();
        // EventBus.register throws for a class with no @Subscribe methods, which is why the check
        // comes first.
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean hasSubscriber() {
        // getMethods returns public methods only, inherited ones included.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 状态栏与标题栏同色
     */
    protected void updataToolbarBac() {
        // Window.setStatusBarColor needs API 21 or later.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_F6AE38));
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initViewModel();

    protected abstract int layoutId();
}
