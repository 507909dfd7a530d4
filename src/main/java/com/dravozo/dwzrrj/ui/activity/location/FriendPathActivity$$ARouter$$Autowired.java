/*
 * When inject is called, this copies the launching intent's "userName" string extra into
 * FriendPathActivity.userName. If the extra is absent, the field is set to null.
 */
package com.dravozo.dwzrrj.ui.activity.location;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FriendPathActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a FriendPathActivity, or this cast throws ClassCastException.
    FriendPathActivity substitute = (FriendPathActivity)target;
    substitute.userName = substitute.getIntent().getStringExtra("userName");
  }
}
