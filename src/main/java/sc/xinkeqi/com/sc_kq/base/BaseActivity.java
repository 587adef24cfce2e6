package sc.xinkeqi.com.sc_kq.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 没有标题栏的 Activity 基类（主题为 NoActionBar），界面自己带返回和标题。
 */
public class BaseActivity extends AppCompatActivity {
}
