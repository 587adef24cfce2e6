/*
 * Base course package order fragment, tagged with the string "repeat".
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

public class RepeatPackageOrderFragment extends BaseCoursePackageOrderFragment {


    @Override
    public String getLogoBySun() {
        return "repeat";
    }
}
