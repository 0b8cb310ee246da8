package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.generated.service.ServiceInit_1d6bd240a19a6fe9ba3a08bcf92ef7a7;
import com.sankuai.waimai.router.generated.service.ServiceInit_338486ee84e55dfa5e90434facdcc5f8;
import com.sankuai.waimai.router.generated.service.ServiceInit_78adbcd5bcf260ada1bb7119cf1d6d84;
import com.sankuai.waimai.router.generated.service.ServiceInit_85b89681091de72b8f72f8df2be528c9;
import com.sankuai.waimai.router.generated.service.ServiceInit_87454021e47d85908cf29e3c48494f45;
import com.sankuai.waimai.router.generated.service.ServiceInit_8cab74108a8408726b14720589166a3d;
import com.sankuai.waimai.router.generated.service.ServiceInit_8e2f16d3b9c9e4ad84229f5ba60da3fa;
import com.sankuai.waimai.router.generated.service.ServiceInit_b3f089fccae766ed06a0e3f2f36a8f17;
import com.sankuai.waimai.router.generated.service.ServiceInit_ba6b90650aeb29edad94128a1e0f9ac9;
import com.sankuai.waimai.router.generated.service.ServiceInit_c0f5484ea9f81d1abebc90e86042aa52;
import com.sankuai.waimai.router.generated.service.ServiceInit_c57bf5f5d0d1530cd501b93ea0e93e92;
import com.sankuai.waimai.router.generated.service.ServiceInit_d09d70081861819f73a6e9aad350ae60;
import com.sankuai.waimai.router.generated.service.ServiceInit_d531e4cb61d91f9c46d67881b4ef185d;
import com.sankuai.waimai.router.generated.service.ServiceInit_ded09ba7df1db6a5b32a6f6f341aa7c7;
import com.sankuai.waimai.router.generated.service.ServiceInit_ec324f3fa0336c215615886dd715e15f;
import com.sankuai.waimai.router.generated.service.ServiceInit_f02f8da2551f3708fc9923e5400edc0f;
import com.sankuai.waimai.router.generated.service.ServiceInit_f03ad9301c624b873b065ab6882eba7d;

public class ServiceLoaderInit {
  /**
   * Runs the init of each generated ServiceInit class once, in the order listed. The class names
   * are taken as they stand. A further generated class runs only once a line for it is added here.
   * Calling this method again runs every init again.
   */
  public static void init() {
    ServiceInit_1d6bd240a19a6fe9ba3a08bcf92ef7a7.init();
    ServiceInit_338486ee84e55dfa5e90434facdcc5f8.init();
    ServiceInit_78adbcd5bcf260ada1bb7119cf1d6d84.init();
    ServiceInit_85b89681091de72b8f72f8df2be528c9.init();
    ServiceInit_87454021e47d85908cf29e3c48494f45.init();
    ServiceInit_8cab74108a8408726b14720589166a3d.init();
    ServiceInit_8e2f16d3b9c9e4ad84229f5ba60da3fa.init();
    ServiceInit_b3f089fccae766ed06a0e3f2f36a8f17.init();
    ServiceInit_ba6b90650aeb29edad94128a1e0f9ac9.init();
    ServiceInit_c0f5484ea9f81d1abebc90e86042aa52.init();
    ServiceInit_c57bf5f5d0d1530cd501b93ea0e93e92.init();
    ServiceInit_d09d70081861819f73a6e9aad350ae60.init();
    ServiceInit_d531e4cb61d91f9c46d67881b4ef185d.init();
    ServiceInit_ded09ba7df1db6a5b32a6f6f341aa7c7.init();
    ServiceInit_ec324f3fa0336c215615886dd715e15f.init();
    ServiceInit_f02f8da2551f3708fc9923e5400edc0f.init();
    ServiceInit_f03ad9301c624b873b065ab6882eba7d.init();
  }
}
