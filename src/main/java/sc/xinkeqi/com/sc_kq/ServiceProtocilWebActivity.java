package sc.xinkeqi.com.sc_kq;

import android.support.v7.app.AppCompatActivity;

/**
 * 服务协议的界面
 */
public class ServiceProtocilWebActivity extends AppCompatActivity {
}
