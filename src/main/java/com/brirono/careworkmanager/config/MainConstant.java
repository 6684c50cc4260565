/*
 * Request and result codes, a five-picture selection limit, and string keys for the image list,
 * position and picture path.
 */
package com.brirono.careworkmanager.config;

public class MainConstant {
    public final static int REQUEST_CODE_MAIN = 10; // 点击头像
    public final static int RESULT_CODE_VIEW_IMG = 11; // 查看大图页面
    public final static int MAX_SELECT_PIC_NUM = 5; // 图片最大选择数
    public final static String IMG_LIST = "img_list"; // 图片list的key值
    public final static String POSITION = "position"; // position
    public final static String PIC_PATH = "pic_path"; // 图片路径
}
