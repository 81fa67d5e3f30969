/*
 * Shows contacts, hot brands as ContactsTO, and contacts filtered by a keyword, with a presenter
 * that declares calls to clear and sync contacts.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.ContactsTO;
import com.gallavo.common.bean.ContactsVO;

import java.util.List;

public class ContactsContract {
    public interface View extends PresenterAware<Presenter> {
        void showContacts(List<ContactsVO> list);
        void showHotBrands(List<ContactsTO> list);
        /**
         * The keyword is passed along with the filtered list.
         */
        void showFilteredContacts(List<ContactsVO> list, String keyWord);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        void clearContacts();
        void syncContacts();
    }
}
