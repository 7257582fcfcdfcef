/*
 * Ranks event IDs into levels 2, 1 or 0 by their position in four fixed, ordered lists built once
 * in the static initializer. getEventLevelFromID searches sortMessages, then stsMessages, then
 * smrMessages, and passes the first hit's index to that list's level function.
 * getLastEventLevelFromID does the same with sortMessages and then sortLastEvents. Each level
 * function compares the index against the position of an anchor ID, so moving, inserting or
 * removing an entry changes levels. The lists are public and mutable, and every lookup rescans
 * them.
 */
package sclass;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public class SortEpID
{
    /**
     * This list is created at its declaration, which runs before the static block below because
     * static initializers execute in textual order. The 135 is only an initial capacity; the block
     * adds 79 IDs.
     */
    public final static ArrayList sortMessages = new ArrayList(135);
	/**
	 * These are blank finals, and each is assigned exactly once in the static block.
	 */
	public final static ArrayList stsMessages;
	public final static ArrayList smrMessages;
	public final static ArrayList sortLastEvents;

    static
    {
		// Order sets the level. The eight IDs before 5 (indices 0 to 7) rank 2, IDs from 5 up to
		// just before 17 (indices 8 to 53) rank 1, and 17 onward (indices 54 to 78) rank 0.
		sortMessages.add(new Integer(1));
		sortMessages.add(new Integer(2));
		sortMessages.add(new Integer(3));
		sortMessages.add(new Integer(4));
		sortMessages.add(new Integer(205));
		sortMessages.add(new Integer(209));
		sortMessages.add(new Integer(208));
		sortMessages.add(new Integer(207));
		sortMessages.add(new Integer(5));
		sortMessages.add(new Integer(16));
		sortMessages.add(new Integer(7));
		sortMessages.add(new Integer(8));
		sortMessages.add(new Integer(45));
		sortMessages.add(new Integer(9));
		sortMessages.add(new Integer(10));
		sortMessages.add(new Integer(12));
		sortMessages.add(new Integer(13));
		sortMessages.add(new Integer(11));
		sortMessages.add(new Integer(14));
		sortMessages.add(new Integer(15));
		sortMessages.add(new Integer(33));
		sortMessages.add(new Integer(35));
		sortMessages.add(new Integer(36));
		sortMessages.add(new Integer(44));
		sortMessages.add(new Integer(37));
		sortMessages.add(new Integer(38));
		sortMessages.add(new Integer(39));
		sortMessages.add(new Integer(40));
		sortMessages.add(new Integer(41));
		sortMessages.add(new Integer(42));
		sortMessages.add(new Integer(49));
		sortMessages.add(new Integer(50));
		sortMessages.add(new Integer(51));
		sortMessages.add(new Integer(34));
		sortMessages.add(new Integer(52));
		sortMessages.add(new Integer(53));
		sortMessages.add(new Integer(54));
		sortMessages.add(new Integer(55));
		sortMessages.add(new Integer(57));
		sortMessages.add(new Integer(58));
		sortMessages.add(new Integer(56));
		sortMessages.add(new Integer(43));
		sortMessages.add(new Integer(206));
		sortMessages.add(new Integer(203));
		sortMessages.add(new Integer(204));
		sortMessages.add(new Integer(301));
		sortMessages.add(new Integer(303));
		sortMessages.add(new Integer(305));
		sortMessages.add(new Integer(307));
		sortMessages.add(new Integer(309));
		sortMessages.add(new Integer(311));
		sortMessages.add(new Integer(313));
		sortMessages.add(new Integer(315));
		sortMessages.add(new Integer(210));
	    
	    // low priority
	    sortMessages.add(new Integer(17));
		sortMessages.add(new Integer(6));
		sortMessages.add(new Integer(18));
		sortMessages.add(new Integer(19));
		sortMessages.add(new Integer(20));
		sortMessages.add(new Integer(21));
		sortMessages.add(new Integer(22));
		sortMessages.add(new Integer(23));
		sortMessages.add(new Integer(24));
		sortMessages.add(new Integer(25));
		sortMessages.add(new Integer(26));
		sortMessages.add(new Integer(27));
		sortMessages.add(new Integer(28));
		sortMessages.add(new Integer(29));
		sortMessages.add(new Integer(30));
		sortMessages.add(new Integer(31));
		sortMessages.add(new Integer(32));
		// IDs 302 through 316, at indices 71 to 78, form the second range that isRestoreEvent
		// treats as restores.
		sortMessages.add(new Integer(302));
		sortMessages.add(new Integer(304));
		sortMessages.add(new Integer(306));
		sortMessages.add(new Integer(308));
		sortMessages.add(new Integer(310));
		sortMessages.add(new Integer(312));
		sortMessages.add(new Integer(314));
		sortMessages.add(new Integer(316));

		// The three entries ahead of 177 (189, 186 and 187) rank 2, and 177 and every entry after
		// it rank 1.
		stsMessages = new ArrayList(13);
		stsMessages.add(new Integer(189));
		stsMessages.add(new Integer(186));
		stsMessages.add(new Integer(187));
		stsMessages.add(new Integer(177));
		stsMessages.add(new Integer(178));
		stsMessages.add(new Integer(179));
		stsMessages.add(new Integer(180));
		stsMessages.add(new Integer(182));
		stsMessages.add(new Integer(183));
		stsMessages.add(new Integer(184));
		stsMessages.add(new Integer(185));
		stsMessages.add(new Integer(188));
		stsMessages.add(new Integer(190));

		// Every entry before 176 ranks 1. ID 176, the last of 64 entries, ranks 0. The 139 is only
		// an initial capacity.
		smrMessages = new ArrayList(139);
		smrMessages.add(new Integer(125));
		smrMessages.add(new Integer(128));
		smrMessages.add(new Integer(126));
		smrMessages.add(new Integer(127));
		smrMessages.add(new Integer(129));
		smrMessages.add(new Integer(172));
		smrMessages.add(new Integer(61));
		smrMessages.add(new Integer(62));
		smrMessages.add(new Integer(173));
		smrMessages.add(new Integer(63));
		smrMessages.add(new Integer(80));
		smrMessages.add(new Integer(64));
		smrMessages.add(new Integer(65));
		smrMessages.add(new Integer(66));
		smrMessages.add(new Integer(68));
		smrMessages.add(new Integer(69));
		smrMessages.add(new Integer(70));
		smrMessages.add(new Integer(71));
		smrMessages.add(new Integer(72));
		smrMessages.add(new Integer(73));
		smrMessages.add(new Integer(74));
		smrMessages.add(new Integer(75));
		smrMessages.add(new Integer(76));
		smrMessages.add(new Integer(77));
		smrMessages.add(new Integer(78));
		smrMessages.add(new Integer(79));
		smrMessages.add(new Integer(87));
		smrMessages.add(new Integer(86));
		smrMessages.add(new Integer(85));
		smrMessages.add(new Integer(84));
		smrMessages.add(new Integer(83));
		smrMessages.add(new Integer(82));
		smrMessages.add(new Integer(81));
		smrMessages.add(new Integer(93));
		smrMessages.add(new Integer(94));
		smrMessages.add(new Integer(112));
		smrMessages.add(new Integer(174));
		smrMessages.add(new Integer(95));
		smrMessages.add(new Integer(96));
		smrMessages.add(new Integer(97));
		smrMessages.add(new Integer(98));
		smrMessages.add(new Integer(99));
		smrMessages.add(new Integer(100));
		smrMessages.add(new Integer(101));
		smrMessages.add(new Integer(102));
		smrMessages.add(new Integer(103));
		smrMessages.add(new Integer(104));
		smrMessages.add(new Integer(105));
		smrMessages.add(new Integer(106));
		smrMessages.add(new Integer(107));
		smrMessages.add(new Integer(108));
		smrMessages.add(new Integer(109));
		smrMessages.add(new Integer(110));
		smrMessages.add(new Integer(157));
		smrMessages.add(new Integer(158));
		smrMessages.add(new Integer(159));
		smrMessages.add(new Integer(160));
		smrMessages.add(new Integer(161));
		smrMessages.add(new Integer(162));
		smrMessages.add(new Integer(163));
		smrMessages.add(new Integer(164));
		smrMessages.add(new Integer(165));
		smrMessages.add(new Integer(175));
		smrMessages.add(new Integer(176));
    
		// This list holds 25 IDs; the capacity given is only a hint, and ArrayList grows as
		// needed. Its order feeds getLastEventLevelFromIndex.
		sortLastEvents = new ArrayList(8 + 8 + 8);
		sortLastEvents.add(new Integer(418));
		sortLastEvents.add(new Integer(419));
		sortLastEvents.add(new Integer(420));
		sortLastEvents.add(new Integer(421));
		sortLastEvents.add(new Integer(422));
		sortLastEvents.add(new Integer(423));
		sortLastEvents.add(new Integer(424));
		sortLastEvents.add(new Integer(425));
		sortLastEvents.add(new Integer(417));
		sortLastEvents.add(new Integer(409));
		sortLastEvents.add(new Integer(410));
		sortLastEvents.add(new Integer(411));
		sortLastEvents.add(new Integer(412));
		sortLastEvents.add(new Integer(413));
		sortLastEvents.add(new Integer(414));
		sortLastEvents.add(new Integer(415));
		sortLastEvents.add(new Integer(416));
		sortLastEvents.add(new Integer(402));
		sortLastEvents.add(new Integer(401));
		sortLastEvents.add(new Integer(403));
		sortLastEvents.add(new Integer(404));
		sortLastEvents.add(new Integer(405));
		sortLastEvents.add(new Integer(406));
		sortLastEvents.add(new Integer(407));
		sortLastEvents.add(new Integer(408));
    }


    /**
     * Stops at the first list that contains the ID, so an ID added to several lists would get
     * sortMessages' level first. The shown lists share no IDs. For example, 45 sits at index 12 of
     * sortMessages, which lies between 8 and 54, so the result is 1. An ID found in none of the
     * lists returns 0.
     */
    public static int getEventLevelFromID(final int epId)
    {
        int index = sortMessages.indexOf(new Integer(epId));
        if (index != -1)
        {
            return getEventLevelFromIndex(index);
        }
		index = stsMessages.indexOf(new Integer(epId));
		if (index != -1)
		{
			return getSTSEventLevelFromIndex(index);
		}
		index = smrMessages.indexOf(new Integer(epId));
		if (index != -1)
		{
			return getSMREventLevelFromIndex(index);
		}
		else
        {
            return 0;
        }       
    }

    /**
     * Both boundaries are looked up from anchor IDs 5 and 17 on every call, so entries inserted
     * earlier shift them automatically. If an anchor were removed, indexOf would return -1, no
     * valid index would be below it, and that tier would vanish. Any index at or above 54,
     * including one past the list end, returns 0. For example, index 4 (ID 205) returns 2.
     */
    public static int getEventLevelFromIndex(final int index)
    {
        if (index == -1)
        {
            return 0;
        }

        // The position in the sorted list decides the level
        if (index < sortMessages.indexOf(new Integer(5)))
        {
            return 2;
        }

        if (index < sortMessages.indexOf(new Integer(17)))
        {
        	return 1;
        }
        
        return 0;
    }

    /**
     * Reverses indexOf for sortMessages. A negative index, or one at or beyond the size of 79,
     * gives -1 instead of throwing.
     */
    public static int getEpIDFromIndex(final int index)
    {
        if (index < 0 || index >= sortMessages.size() )
        {
            return -1;
        }
        return ((Integer)sortMessages.get(index)).intValue();
    }

    /**
     * Counts only sortMessages, not the other three lists.
     */
    public static int getEventSize()
    {
        return sortMessages.size();
    }

    /**
     * Returns true only for IDs positioned from 17 to 6 inclusive (indices 54 and 55), or from 302
     * to 316 (indices 71 to 78). An unknown ID yields index -1, which is below both lower bounds,
     * so the result is false. Both ranges depend on the anchors keeping that relative order.
     */
    public static boolean isRestoreEvent(int evId)
    {
		int index = sortMessages.indexOf(new Integer(evId));
		if (index >= sortMessages.indexOf(new Integer(17))
			&& index <= sortMessages.indexOf(new Integer(6)))
		{
			return true;
		}
		if (index >= sortMessages.indexOf(new Integer(302))
			&& index <= sortMessages.indexOf(new Integer(316)))
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Index -1 returns 0, indices 0 to 2 return 2, and index 3 and above return 1.
	 */
	public static int getSTSEventLevelFromIndex(final int index)
	{
		if (index == -1)
		{
			return 0;
		}

		if (index < stsMessages.indexOf(new Integer(177)))
		{
			return 2;
		}

		return 1;
	}

	/**
	 * An index of 63 (ID 176) or above returns 0, and -1 also returns 0.
	 */
	public static int getSMREventLevelFromIndex(final int index)
	{
		if (index == -1)
		{
			return 0;
		}

		if (index < smrMessages.indexOf(new Integer(176)))
		{
			return 1;
		}

		return 0;
	}

	/**
	 * Uses sortMessages' levels when the ID is found there; otherwise it falls back to
	 * sortLastEvents. stsMessages and smrMessages are not consulted here, so their IDs yield 0.
	 * For example, 402 is absent from sortMessages and sits at index 17 of sortLastEvents, so it
	 * gets 1.
	 */
	public static int getLastEventLevelFromID(int id) 
	{
		int index = sortMessages.indexOf(new Integer(id));
		if (index == -1)
		{
			index = sortLastEvents.indexOf(new Integer(id));
									
			return getLastEventLevelFromIndex(index);
		}
		
		return getEventLevelFromIndex(index);
	}
	/**
	 * Index 17, the position of 402, is the split point. Indices 0 to 16 rank 2, index 17 alone
	 * ranks 1, and index 18 onward (401 and 403 to 408) ranks 0. An ID missing from both lists
	 * arrives as -1 and gives 0.
	 */
	private static int getLastEventLevelFromIndex(int index)
	{
		if (index == -1)
		{
			return 0;
		}

		if (index < sortLastEvents.indexOf(new Integer(402)))
		{
			return 2;
		}
		if (index < sortLastEvents.indexOf(new Integer(401)))
		{
			return 1;
		}
		
		return 0;
	}

    public static void main(String[] arg)
    {
        SortedList sl = new SortedList();
        // The comparator orders elements by ascending Integer value. Its casts throw
        // ClassCastException for any element that is not an Integer.
        sl.setComparator(new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                return ( (Integer) o1).compareTo( (Integer) o2);
            }

            public boolean equals(Object obj)
            {
                return false;
            }
        });
        // Loads the priority-ordered IDs into sl and sorts them by numeric value, then steps
        // through the result.
        sl.addAll(sortMessages);
        sl.sort();
        Iterator ir = sl.iterator();
        while( ir.hasNext() )
        {
            Integer in = (Integer)ir.next();
        }
    }
}
