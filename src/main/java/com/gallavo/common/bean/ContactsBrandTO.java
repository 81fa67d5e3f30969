/*
 * Holds twenty-six ContactsTO lists as fields, with Lombok @Data generating their getters and
 * setters plus equals, hashCode and toString. Each field is left uninitialized, so every list is
 * null until a setter or deserializer fills it. No field depends on another, and no call order is
 * required.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.Data;

/**
 *  通讯录品牌实体类
 */
@NoProGuard
@Data
public class ContactsBrandTO {
    /**
     * Lombok derives getA through getZ from these one-letter names; callers must handle a null
     * list.
     */
    private List<ContactsTO> A;
    private List<ContactsTO> B;
    private List<ContactsTO> C;
    private List<ContactsTO> D;
    private List<ContactsTO> E;
    private List<ContactsTO> F;
    private List<ContactsTO> G;
    private List<ContactsTO> H;
    private List<ContactsTO> I;
    private List<ContactsTO> J;
    private List<ContactsTO> K;
    private List<ContactsTO> L;
    private List<ContactsTO> M;
    private List<ContactsTO> N;
    private List<ContactsTO> O;
    private List<ContactsTO> P;
    private List<ContactsTO> Q;
    private List<ContactsTO> R;
    private List<ContactsTO> S;
    private List<ContactsTO> T;
    private List<ContactsTO> U;
    private List<ContactsTO> V;
    private List<ContactsTO> W;
    private List<ContactsTO> X;
    private List<ContactsTO> Y;
    private List<ContactsTO> Z;
}
