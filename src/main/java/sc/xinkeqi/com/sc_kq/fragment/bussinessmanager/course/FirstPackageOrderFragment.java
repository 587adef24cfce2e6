/*
 * Base course package order fragment, tagged with the string "first".
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

public class FirstPackageOrderFragment extends BaseCoursePackageOrderFragment {


    @Override
    public String getLogoBySun() {
        return "first";
    }
}
