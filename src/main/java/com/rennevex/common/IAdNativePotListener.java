package com.rennevex.common;

import java.util.List;

/** Receives the loaded native ads. */
public interface IAdNativePotListener {
    void onNativepresent(List<NativeLdResponse> ads);
}
