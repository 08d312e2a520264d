/*
 * Parses an annex with Gson and checks what a download uses. The local path joins
 * NetCommInfo.EvleVex_File and file_name, and the download URL is file_url. The task id is the
 * annex id, and the done flag turns true only after setDownSucess(1).
 */
package com.evlevex.client.model.userCenter.he_guang_tong_chen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.google.gson.Gson;

import org.junit.Test;

public class Entity_HGTC_Article_NewsAnnexTest {

    @Test
    public void annexIsFetchedToWhereTheDownloadListOpensItAndCountsDoneOnlyWhenMarked() {
        // The static base folder is set before getSDPath is called, since that path is built from
        // it.
        NetCommInfo.EvleVex_File = "/sdcard/EvleVex";
        Entity_HGTC_Article_NewsAnnex annex = new Gson().fromJson(
                "{\"id\":\"4\",\"file_name\":\"plan.pdf\",\"file_url\":\"http://127.0.0.1/f/plan.pdf\"}", Entity_HGTC_Article_NewsAnnex.class);
        // Activity_CompanyNewsDownload opens and deletes EvleVex_File + "/" + file_name.
        assertEquals("/sdcard/EvleVex/plan.pdf", annex.getSDPath());
        assertEquals("http://127.0.0.1/f/plan.pdf", annex.getDownUrl());
        // The task id is what DownPlayService reports as the downloaded annex.
        assertEquals("4", annex.getTaskId());
        // A freshly parsed annex with no done field counts as not downloaded.
        assertFalse(annex.downSucess());
        annex.setDownSucess(1);
        assertTrue(annex.downSucess());
    }
}
