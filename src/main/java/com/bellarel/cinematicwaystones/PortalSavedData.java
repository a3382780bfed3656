/*
 * Keeps a world-wide record for pairing rift stones: the next pair id, at most one pending
 * unnumbered stone with its dimension and id, and a map from pair id to a numbered stone waiting
 * for its partner. get always reads from the overworld's data storage, so every dimension shares
 * one instance. Each mutator calls m_77762_ after a change so the data is written out, and load
 * and m_7176_ use the same tag keys.
 */
package com.bellarel.cinematicwaystones;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

public class PortalSavedData extends SavedData {

    private static final String DATA_NAME = "riftstones_portal_data";

    /**
     * Starts at 1, so 0 is never handed out and stays free to mean unnumbered.
     */
    private int nextPairId = 1;

    @Nullable
    private BlockPos pendingPos = null;
    // The pending stone's dimension; empty in a save from before it was kept, where it matches any.
    private String pendingDimension = "";
    /**
     * Set back to 0 whenever the pending slot is cleared.
     */
    private int pendingPairId = 0;

    /**
     * Holds one position per pair id, so a second setWaiting for the same id replaces the first.
     */
    private final Map<Integer, BlockPos> waitingPositions = new HashMap<>();

    public static PortalSavedData get(ServerLevel level) {
        // Always the overworld, whatever dimension level is in.
        ServerLevel overworld = level.m_7654_().m_129783_();
        return overworld.m_8895_().m_164861_(
                PortalSavedData::load,
                PortalSavedData::new,
                DATA_NAME
        );
    }

    public static PortalSavedData load(CompoundTag tag) {
        PortalSavedData data = new PortalSavedData();

        data.nextPairId = tag.m_128441_("next_pair_id") ? tag.m_128451_("next_pair_id") : 1;
        // A missing counter, or one stored below 1, resets to 1.
        if (data.nextPairId < 1) data.nextPairId = 1;

        if (tag.m_128441_("pending_pos")) {
            data.pendingPos = BlockPos.m_122022_(tag.m_128454_("pending_pos"));
            data.pendingDimension = tag.m_128461_("pending_dimension");
            data.pendingPairId = tag.m_128451_("pending_pair_id");
        }

        // The list is read only when stored as a list tag (id 9), and its compound (id 10) entries
        // are taken; a repeated pair id later in the list overwrites an earlier one.
        if (tag.m_128425_("waiting_list", 9)) {
            ListTag list = tag.m_128437_("waiting_list", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.m_128728_(i);
                int pId = entry.m_128451_("pair_id");
                BlockPos pos = BlockPos.m_122022_(entry.m_128454_("pos"));
                data.waitingPositions.put(pId, pos);
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("next_pair_id", nextPairId);

        if (pendingPos != null) {
            // Positions are stored as a packed long from m_121878_ and unpacked with m_122022_ in
            // load.
            tag.m_128356_("pending_pos", pendingPos.m_121878_());
            tag.m_128359_("pending_dimension", pendingDimension);
            tag.m_128405_("pending_pair_id", pendingPairId);
        }

        // The list is written even when empty, so the key is always present.
        ListTag list = new ListTag();
        for (Map.Entry<Integer, BlockPos> entry : waitingPositions.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.m_128405_("pair_id", entry.getKey());
            c.m_128356_("pos", entry.getValue().m_121878_());
            list.add(c);
        }
        tag.m_128365_("waiting_list", list);
        return tag;
    }

    public int allocateNextPairId() {
        // Returns the current value and then advances it; for example, a counter of 4 returns 4
        // and leaves 5.
        int id = nextPairId++;
        m_77762_(); // Verilerin kaydedilmesi için kirli işaretle
        return id;
    }

    public void ensurePairIdAtLeast(int id) {
        // With id 7 and a counter of 3 the counter becomes 8; with id 2 and a counter of 5 nothing
        // changes and nothing is marked.
        if (id >= nextPairId) {
            nextPairId = id + 1;
            m_77762_();
        }
    }

    /**
     * Null when no stone is pending, or when the pending one lies in another dimension than level.
     */
    @Nullable public BlockPos getPendingPos(ServerLevel level) {
        // Dimensions are compared as the string form of the level's dimension key location, the
        // same form setPending stores.
        return pendingDimension.isEmpty() || pendingDimension.equals(level.m_46472_().m_135782_().toString()) ? pendingPos : null;
    }
    public int getPendingPairId() { return pendingPairId; }

    public void setPending(ServerLevel level, BlockPos pos, int pairId) {
        pendingPos = pos.m_7949_();
        pendingDimension = level.m_46472_().m_135782_().toString();
        pendingPairId = pairId;
        m_77762_();
    }

    public void clearPending() {
        // pendingDimension is left as it was, but with pendingPos null, getPendingPos returns null
        // anyway.
        pendingPos = null;
        pendingPairId = 0;
        m_77762_();
    }

    @Nullable public BlockPos getWaitingPosition(int pairId) { return waitingPositions.get(pairId); }

    public void setWaiting(int pairId, BlockPos pos) {
        waitingPositions.put(pairId, pos.m_7949_());
        m_77762_();
    }

    public void removeWaiting(int pairId, BlockPos pos) {
        // Removes the entry only if it still equals pos, so a newer waiting stone for the same id
        // is kept.
        BlockPos current = waitingPositions.get(pairId);
        if (current != null && current.equals(pos)) {
            waitingPositions.remove(pairId);
            m_77762_();
        }
    }
}
